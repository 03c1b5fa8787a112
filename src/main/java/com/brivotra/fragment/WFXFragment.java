/*
 * Shows the Biu post list with a category strip and keeps it in step with the server. queryData
 * runs one request at a time on a worker thread, guarded by bRunning under lock, and posts the
 * result back through mHandler, where it either replaces the shared lists (page 1) or appends the
 * next page. The four data lists live as long as the fragment and are handed once to the adapter,
 * so a rebuilt view reuses them. A receiver registered in onCreate and removed in onDestroy
 * triggers reloads, theme changes and avatar refreshes. A null view marks that no UI exists.
 */
package com.brivotra.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.Tools.errorViews.LoadNODataView;
import com.pridaLio.ConstString;
import com.pridaLio.XYLog;
import com.pridaLio.imageloader.ImageLoader;
import com.pridania.app.AppApplication;
import com.pridania.view.DrawerView;
import com.pridania.view.PullToRefreshView;
import com.obnomex.convinient.util.DialogUtil;
import com.obnomex.usecenter.utils.SkinSettingManager;
import com.obnomex.usecenter.view.TitleBar;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.brivotra.adapter.HeardAdapter;
import com.brivotra.adapter.MyWFXadapter;
import com.brivotra.adapter.TypeGridAdapter;
import com.brivotra.app.URLApiInfo;
import com.brivotra.entity.HeaderBean;
import com.brivotra.entity.ReplayBean;
import com.brivotra.entity.WfxImgsBean;
import com.brivotra.entity.WfxlistBean;
import com.brivotra.info.WFXlistInfo;
import com.brivotra.myhttp.HttpConnect;
import com.brivotra.utils.JsonErroMsg;
import com.brivotra.utils.StringUtils;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;
import java.util.List;

/** Biu 列表：分类条（最新、热门、服务器分类），下拉刷新、上拉翻页，收到 broad_update_WFX 重新加载 */
public class WFXFragment extends Fragment implements View.OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    /** 最新 */
    public static final int TYPE_NEW = -99;
    /** 热门 */
    public static final int TYPE_HOT = -100;

    /**
     * Set in onAttach, so it is already available in onCreate when the adapter is built.
     */
    private Activity ctx;
    /**
     * Null before onCreateView and after onDestroyView; the receiver and the request callback test
     * it before touching widgets.
     */
    private View view;
    private TitleBar wfx_titlebar;
    private SlidingMenu side_drawer;
    /**
     * Used only by showHead to load the avatar.
     */
    private ImageLoader imageLoader = new ImageLoader();

    private GridView headGrid;
    private GridView typeGrid;
    private ImageView typeMore;
    private HeardAdapter heardAdapter;
    private TypeGridAdapter typeGridAdapter;
    /**
     * One list backs both grids: the two fixed entries first, then any server categories from the
     * last full reload.
     */
    private List<HeaderBean> headers = new ArrayList<HeaderBean>();
    /**
     * Position in headers of the chosen category; setHeaders and selectType keep it matched to
     * typeid.
     */
    private int selectIndex = 0;

    private PullToRefreshView pull;
    private ListView listView;
    private LoadNODataView noData_View;
    private MyWFXadapter adapter;

    // 列表数据，由适配器共用
    private List<WfxlistBean> beans = new ArrayList<WfxlistBean>();
    /**
     * Cleared together with beans on a full reload and appended together with it for each page.
     */
    private List<List<WfxImgsBean>> imgsList = new ArrayList<List<WfxImgsBean>>();
    private List<List<ReplayBean>> repsList = new ArrayList<List<ReplayBean>>();
    private List<String> replies = new ArrayList<String>();

    /**
     * page is the last page loaded, as reported by the response, and pagecount is the total; more
     * pages exist while page < pagecount.
     */
    private int page = 1;
    private int pagecount = 1;
    private int typeid = TYPE_NEW;
    /**
     * True until the first load, and set again when a refresh broadcast arrives while no view
     * exists; onCreateView then reloads.
     */
    private boolean needReload = true;
    /**
     * Set when a full reload is asked for during a running request; that request's result is then
     * discarded and page 1 is fetched again.
     */
    private boolean pendingReload = false;
    /**
     * Read and written only inside synchronized(lock), so only one request runs at a time.
     */
    private boolean bRunning = false;
    private Object lock = new Object();
    /**
     * Created with the fragment and bound to that thread's looper; request results are applied
     * there.
     */
    private Handler mHandler = new Handler();

    /** 适配器通知刷新列表 */
    private Handler updatehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 0 is handled; any other value is ignored.
            if (msg.what == 0 && adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConstString.BroadCast.BROAD_UPDATE_WFX.equals(action)) {
                XYLog.i("WFXFragment", "BROAD_UPDATE_WFX");
                // 页面不在时，下次显示再重新加载
                if (view == null) {
                    needReload = true;
                } else {
                    queryData(true);
                }
            } else if (ConstString.BroadCast.BROAD_UPDATE_SKIN.equals(action)) {
                ctx.setTheme(new SkinSettingManager(ctx).getCurrentSkinRes());
            } else if (ConstString.BroadCast.BROAD_UPDATE_HEAD.equals(action)) {
                showHead();
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.ctx = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 一个适配器用到底：切换 Tab 重建界面时沿用同一份列表数据
        adapter = new MyWFXadapter(ctx, beans, imgsList, repsList,
                URLApiInfo.perPage, updatehandler, replies);
        // The same three actions the receiver branches on. It is registered on the application
        // context, so it stays registered across view rebuilds until onDestroy removes it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConstString.BroadCast.BROAD_UPDATE_WFX);
        filter.addAction(ConstString.BroadCast.BROAD_UPDATE_SKIN);
        filter.addAction(ConstString.BroadCast.BROAD_UPDATE_HEAD);
        AppApplication.getMyContext().registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tab_wfx, container, false);
        // Drawer whose secondary menu the title bar's right button toggles in onClick.
        side_drawer = DrawerView.getSlidingMenu(ctx);
        // settitlebar and initTypes look up their widgets in view, so view must be set first.
        settitlebar();
        initTypes();
        pull = (PullToRefreshView) view.findViewById(R.id.wfx_pull);
        listView = (ListView) view.findViewById(R.id.wfx_listview);
        noData_View = (LoadNODataView) view.findViewById(R.id.noData_View);
        noData_View.setOnClickListener(this);
        pull.setOnHeaderRefreshListener(this);
        pull.setOnFooterRefreshListener(this);
        // Reattaches the long-lived adapter, so after a view rebuild the old rows appear at once.
        listView.setAdapter(adapter);
        // Full reload on first creation, after a refresh broadcast while hidden, or when nothing
        // is loaded; otherwise only the footer state is restored. Example: page 2 of 4 gives more
        // = true, so pull-up loading stays enabled.
        if (needReload || beans.isEmpty()) {
            needReload = false;
            queryData(true);
        } else {
            boolean more = page < pagecount;
            pull.setEnablePullLoadMoreDataStatus(more);
            pull.setFooterViewVisable(more);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the title bar each time the fragment resumes, so it matches the current login
        // state.
        showHead();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a loading dialog left open by a request whose callback will now skip its UI work.
        DialogUtil.getInstance().dismiss();
        // The request callback and the receiver test view for null; a null wfx_titlebar makes
        // showHead return at once.
        view = null;
        wfx_titlebar = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.unregisterReceiver();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch keeps onDestroy from failing in that case.
        try {
            AppApplication.getMyContext().unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void settitlebar() {
        wfx_titlebar = (TitleBar) view.findViewById(R.id.wfx_titlebar);
        wfx_titlebar.titleTV.setText("Biu");
        wfx_titlebar.backTV.setVisibility(View.GONE);
        wfx_titlebar.rightRIV.setOnClickListener(this);
        wfx_titlebar.rightIM.setOnClickListener(this);
        showHead();
    }

    /** 登录时标题栏右边显示头像，否则显示默认图标 */
    private void showHead() {
        // Null before the view exists and after onDestroyView, so broadcasts and onResume can call
        // this at any time.
        if (wfx_titlebar == null) {
            return;
        }
        // Counts as logged in only when userItem exists and its auth is non-empty; an empty auth
        // shows the default icon.
        if (AppApplication.userItem != null
                && !TextUtils.isEmpty(AppApplication.userItem.getAuth())) {
            wfx_titlebar.rightRIV.setVisibility(View.VISIBLE);
            wfx_titlebar.rightIM.setVisibility(View.GONE);
            imageLoader.DisplayImage(AppApplication.getUserItem().getAvatar(),
                    wfx_titlebar.rightRIV, R.drawable.person_btn);
            wfx_titlebar.setRightHeadFrameIsVisibility(true);
        } else {
            wfx_titlebar.rightRIV.setVisibility(View.GONE);
            wfx_titlebar.rightIM.setVisibility(View.VISIBLE);
            wfx_titlebar.setRightIM(R.drawable.person_btn);
            wfx_titlebar.setRightHeadFrameIsVisibility(false);
        }
    }

    /** 分类条：最新、热门，加载后再加上服务器的分类 */
    private void initTypes() {
        headGrid = (GridView) view.findViewById(R.id.wfx_head_grid);
        typeGrid = (GridView) view.findViewById(R.id.wfx_type_grid);
        typeMore = (ImageView) view.findViewById(R.id.wfx_type_more);
        typeMore.setOnClickListener(this);
        // Starts with only the two fixed entries; server categories arrive with the first full
        // reload.
        setHeaders(null);
        heardAdapter = new HeardAdapter(ctx, headers);
        headGrid.setAdapter(heardAdapter);
        typeGridAdapter = new TypeGridAdapter(ctx, headers);
        typeGrid.setAdapter(typeGridAdapter);
        // Shared by both grids: a tap in the drop-down grid also closes it before the category
        // switches.
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                typeGrid.setVisibility(View.GONE);
                selectType(position);
            }
        };
        headGrid.setOnItemClickListener(listener);
        typeGrid.setOnItemClickListener(listener);
        updateTypes();
    }

    private HeaderBean newHeader(int id, String name) {
        HeaderBean bean = new HeaderBean();
        bean.setTypeid(id);
        bean.setName(name);
        return bean;
    }

    /**
     * Rebuilds headers as the fixed entries plus ps, then finds the current typeid. If no entry
     * matches, selectIndex falls back to 0 while typeid stays as it was; if several match, the
     * last one wins.
     */
    private void setHeaders(List<HeaderBean> ps) {
        headers.clear();
        headers.add(newHeader(TYPE_NEW, "最新"));
        headers.add(newHeader(TYPE_HOT, "热门"));
        if (ps != null) {
            headers.addAll(ps);
        }
        selectIndex = 0;
        for (int i = 0; i < headers.size(); i++) {
            if (headers.get(i).getTypeid() == typeid) {
                selectIndex = i;
            }
        }
    }

    private void updateTypes() {
        for (int i = 0; i < headers.size(); i++) {
            // Exactly one entry, the one at selectIndex, gets selectFlag true.
            headers.get(i).setSelectFlag(i == selectIndex);
        }
        // Each column is 70dp, and the strip is that times the number of entries, in one row.
        // Example: 5 entries at density 2.0 give 140px columns and a 700px-wide grid with 5
        // columns.
        int columnWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());
        headGrid.setLayoutParams(new LinearLayout.LayoutParams(columnWidth
                * headers.size(), LinearLayout.LayoutParams.WRAP_CONTENT));
        headGrid.setNumColumns(headers.size());
        heardAdapter.setData(headers, selectIndex);
        heardAdapter.notifyDataSetChanged();
        typeGridAdapter.setData(headers);
        typeGridAdapter.notifyDataSetChanged();
    }

    private void selectType(int position) {
        // Tapping the current category does nothing, so no reload starts.
        if (position == selectIndex) {
            return;
        }
        selectIndex = position;
        typeid = headers.get(position).getTypeid();
        updateTypes();
        queryData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tb_im_right:
        case R.id.tb_riv_right:
            // Both the icon and the avatar toggle the drawer's secondary menu.
            if (side_drawer.isSecondaryMenuShowing()) {
                side_drawer.showContent();
            } else {
                side_drawer.showSecondaryMenu();
            }
            break;
        case R.id.wfx_type_more:
            typeGrid.setVisibility(typeGrid.getVisibility() == View.VISIBLE ? View.GONE
                    : View.VISIBLE);
            break;
        // Tapping the empty or error view retries a full reload.
        case R.id.noData_View:
            queryData(true);
            break;
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        queryData(true);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // At the last page no request is made; only the footer animation is stopped.
        if (page < pagecount) {
            queryData(false);
        } else {
            pull.onFooterRefreshComplete();
        }
    }

    private void pdClose() {
        // Clears the busy flag under the same lock that queryData checks, then hides the dialog.
        synchronized (lock) {
            bRunning = false;
        }
        DialogUtil.getInstance().dismiss();
    }

    /** 加载列表：flags 为 true 时重新加载第一页，否则加载下一页 */
    public void queryData(final boolean flags) {
        // The check and the set happen in one synchronized block, so two callers cannot both start
        // a request.
        synchronized (lock) {
            if (bRunning) {
                // A full reload asked for while busy is remembered in pendingReload; a load-more
                // asked for while busy is dropped. Either way the pull animation stops at once.
                if (flags) {
                    // 正在加载时又要求刷新（如换了分类）：本次结束后重新加载第一页
                    pendingReload = true;
                    pull.onHeaderRefreshComplete();
                } else {
                    pull.onFooterRefreshComplete();
                }
                return;
            }
            bRunning = true;
        }
        if (flags) {
            // Only full reloads show the loading dialog; paging relies on the footer.
            DialogUtil.getInstance().getDialog(ctx).show();
        }
        // Page 1 for a full reload, otherwise the page after the last one loaded. Example: page 2
        // gives a request for page 3. typeid is read now, so a later category change does not
        // alter this request.
        final WFXlistInfo myAbst = new WFXlistInfo(flags ? 1 : page + 1, typeid);
        new Thread(new Runnable() {
            public void run() {
                // Blocks this worker thread; data and error fields are read from myAbst afterwards
                // on the handler's thread.
                HttpConnect.postStringRequest(myAbst);
                mHandler.post(new Runnable() {
                    public void run() {
                        // Runs before the view check, so the busy flag and dialog are cleared even
                        // when the UI is gone.
                        pdClose();
                        if (view == null || getActivity() == null) {
                            return;
                        }
                        // The finished request was for an outdated category or page, so its result
                        // is dropped and page 1 is fetched again.
                        if (pendingReload) {
                            pendingReload = false;
                            queryData(true);
                            return;
                        }
                        if (flags) {
                            pull.onHeaderRefreshComplete();
                        } else {
                            pull.onFooterRefreshComplete();
                        }
                        // Hidden first; only the branches below show it again.
                        noData_View.setVisibility(View.GONE);
                        // Gets noData_View only on a full reload; a failed page load leaves the
                        // current list on screen.
                        JsonErroMsg myJsonErro = new JsonErroMsg(ctx, flags ? noData_View : null);
                        if (!myJsonErro.checkJson(myAbst) || myAbst.getBeans() == null) {
                            // When erroCode is 0 but the data is not usable, a full reload shows
                            // errMsg or a default text here; other codes add nothing in this
                            // block.
                            if (flags && myAbst.erroCode == 0) {
                                noData_View.setVisibility(View.VISIBLE);
                                noData_View.bigTitleTv.setText(StringUtils.isEmpty(myAbst.errMsg) ? "亲！请求出错！"
                                        : myAbst.errMsg);
                                noData_View.smallTitleTv.setText("");
                            }
                            return;
                        }
                        // A full reload replaces everything, including the category strip from
                        // getPs, before the new rows are appended.
                        if (flags) {
                            beans.clear();
                            imgsList.clear();
                            repsList.clear();
                            replies.clear();
                            setHeaders(myAbst.getPs());
                            updateTypes();
                        }
                        // Taken from the response rather than computed, so the server's page
                        // numbers drive onFooterRefresh.
                        page = myAbst.getPage();
                        pagecount = myAbst.getPagecount();
                        beans.addAll(myAbst.getBeans());
                        imgsList.addAll(myAbst.getImgsList());
                        repsList.addAll(myAbst.getRepsList());
                        replies.addAll(myAbst.getReplies());
                        adapter.notifyDataSetChanged();
                        // Example: page 3 of 3 gives more = false, which hides the footer and
                        // turns off pull-up.
                        boolean more = page < pagecount;
                        pull.setEnablePullLoadMoreDataStatus(more);
                        pull.setFooterViewVisable(more);
                        if (flags) {
                            // A full reload scrolls back to the top, and an empty result shows the
                            // no-data message.
                            listView.setSelection(0);
                            if (beans.size() == 0) {
                                noData_View.setVisibility(View.VISIBLE);
                                noData_View.bigTitleTv.setText("暂无数据");
                                noData_View.smallTitleTv.setText("");
                            }
                        }
                    }
                });
            }
        }).start();
    }
}
