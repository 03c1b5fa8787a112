/*
 * Shows all comments of one app in a pull-to-refresh list, lets the user post a comment or reply
 * through the comment bar, and lets the user report a comment through popup menus. The app item
 * comes from the launching intent. requestData sends a page request whose reply reaches mHandler,
 * which appends the page or shows the no-data or failure view. A post goes from commentSubmit to
 * commentFinishHandler, and a report goes from report to GetreportHandler. The fields parentid,
 * message and username are shared by the list tap, the popups and these requests, so a tap must
 * set parentid before a reply or report reads it.
 */
package com.obnomex.game.acty;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Tools.errorViews.LoadFailedView;
import com.Tools.errorViews.LoadNODataView;
import com.pridaLio.HttpApi;
import com.pridaLio.XYLog;
import com.pridania.app.AppApplication;
import com.pridania.focus.info.Api_report_Info;
import com.pridania.view.PullToRefreshView;
import com.obnomex.BaseActy;
import com.obnomex.game.Listener.CommentCloseListener;
import com.obnomex.game.Listener.CommentSubmitListener;
import com.obnomex.game.info.GCSendCommentInfo;
import com.obnomex.game.info.GetAppCommentListInfo;
import com.obnomex.game.item.AppDetailsItem;
import com.obnomex.game.item.GameCommentItem;
import com.obnomex.game.view.CommentViewWithShare;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.view.TitleBar;
import com.brivotra.entity.SharedBean;
import com.cyvimex.xjjbbs.R;
import com.mp.adapter.ItemAdapter;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Registering as refresh listener for the pull view and as submit and close listener for the
 * comment bar routes their callbacks into the methods below.
 */
public class AppCommentAllActy extends BaseActy implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, CommentSubmitListener, CommentCloseListener {
    /**
     * One request object is reused for every page: requestData sets pid and page on it before each
     * send, and mHandler reads its result code and list.
     */
    private GetAppCommentListInfo getAppCommentListInfo = new GetAppCommentListInfo();
    private ListView listView;
    private ItemAdapter itemAdapter;
    private TitleBar titleBar;
    private CommentViewWithShare commentView;

    /**
     * Built once from the intent's app item in getIntentData; commentSubmit overwrites its text
     * and parent id before each send.
     */
    private GCSendCommentInfo sendCommentInfo;

    private AppDetailsItem appDetailsItem;
    private String Content;
    private String message;
    /**
     * Id of the tapped comment as text, used as the reply target and the reported item; set to "0"
     * by close and after a successful post.
     */
    private String  parentid;
    private String uid;
    private String avatar;
    private String username;
    private LoadFailedView loadFailedView;
    private LoadNODataView loadNODataView;
    /**
     * Counts comments posted successfully during this visit; returned to the caller as the "num"
     * extra on leaving.
     */
    private int num = 0;
    private PullToRefreshView pull;

    /**
     * Message code under which page replies reach mHandler.
     */
    private final int GET_COMMENT_OK = 0x12;
    /**
     * Last value parsed from parentid; it keeps its old value when parsing fails.
     */
    private int parentID = 0;

    private List<SharedBean> list = new ArrayList<SharedBean>();
    private Context context = this;

    /**
     * Page size: a page shorter than this is taken as the last one.
     */
    private int perPage = 20;
    /**
     * Page numbers start at 1: header refresh and a successful post reset the page to 1, and
     * footer refresh increments it.
     */
    private int page = 1;
    private PopupWindow pw;
    private Api_report_Info report_info;
    private Button item_popupwindows_camera1,item_popupwindows_camera2,
            item_popupwindows_camera3,item_popupwindows_camera4,
            item_popupwindows_cancel;

    /**
     * Runs on the main thread for each page reply, and first stops both refresh indicators so
     * neither keeps spinning whatever the outcome.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case GET_COMMENT_OK: {
                    pull.onHeaderRefreshComplete();
                    pull.onFooterRefreshComplete();
                    // Result "0" means success; any other value hides the list and comment bar and
                    // shows the failure view.
                    if ("0".equals(getAppCommentListInfo.requestResult())) {
                        //成功
                        listView.setVisibility(View.VISIBLE);
                        commentView.setVisibility(View.VISIBLE);
                        loadFailedView.setVisibility(View.GONE);
                        loadNODataView.setVisibility(View.GONE);
                        // This local list hides the share list field of the same name.
                        ArrayList<GameCommentItem> list = getAppCommentListInfo.getList();
                        if(list != null && list.size()>0) {
                            pull.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.VISIBLE);
                            // With perPage 20, a page of 12 items turns load-more off, while a
                            // full page of 20 keeps it on; if no more exist, the next footer
                            // refresh then gets an empty page.
                            if (list.size() < perPage) {
                                pull.setEnablePullLoadMoreDataStatus(false);
                                pull.setFooterViewVisable(false);
                            } else {
                                pull.setEnablePullLoadMoreDataStatus(true);
                                pull.setFooterViewVisable(true);
                            }
                            // Pages are appended, so any caller that starts over must clear the
                            // adapter first, as header refresh and a successful post do.
                            itemAdapter.addItems(list);
                            itemAdapter.notifyDataSetChanged();
                        }else{
                            // An empty page after the first marks the end and leaves the shown
                            // items in place; only an empty first page shows the no-data view.
                            if(page==1) {
                                pull.setVisibility(View.GONE);
                                listView.setVisibility(View.GONE);
                                loadNODataView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        //请求失败
                        listView.setVisibility(View.GONE);
                        commentView.setVisibility(View.GONE);
                        loadFailedView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent data must be read before findViews, which passes Content to the comment bar, and
        // requestData needs appDetailsItem for the pid.
        setContentView(R.layout.acty_app_comment_all);
        list= AppApplication.getSharedData(context,7);
        getIntentData();
        findViews();
        bindViews();
        requestData();
    }

    /**
     * Asks for the current page of this app's comments; the answer arrives later at mHandler with
     * what GET_COMMENT_OK.
     */
    private void requestData() {
        // 进行网络请求
        getAppCommentListInfo.setPid(appDetailsItem.getPid());
        getAppCommentListInfo.setPage(page);
        HttpApi.getInstance().doActionWithMsg(getAppCommentListInfo, mHandler, GET_COMMENT_OK);
    }

    private void getIntentData() {
        Content=getIntent().getStringExtra("content");
        // Null when the extra is absent; bindViews then puts an empty item in its place so later
        // getPid calls have an object.
        appDetailsItem = (AppDetailsItem) getIntent().getSerializableExtra("item");
        sendCommentInfo = new GCSendCommentInfo(appDetailsItem);
    }

    private void bindViews() {
        if (appDetailsItem == null) {
            appDetailsItem = new AppDetailsItem();
        }
    }

    private void findViews() {
        pull = (PullToRefreshView) findViewById(R.id.pull);
        pull.setOnHeaderRefreshListener(this);
        pull.setOnFooterRefreshListener(this);
        titleBar = (TitleBar) findViewById(R.id.aacl_tb_titleBar);
        titleBar.setTitleText("应用评论");
        titleBar.setDrawableLeftBack();
        // Title-bar back does the same as the hardware back key: it returns result code 1 with the
        // posted count and finishes.
        titleBar.backTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XYLog.i("image", "msg" + num);
                Intent intent = new Intent();
                intent.putExtra("num",num);
                setResult(1, intent);
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.aacl_lv_list);
        itemAdapter = new ItemAdapter(this);
        listView.setAdapter(itemAdapter);

        // The comment bar gets the share entries and Content for sharing, and calls back into
        // commentSubmit and close.
        commentView = (CommentViewWithShare) findViewById(R.id.aacl_lv_comment);
        commentView.setList(list);
        commentView.setShareMessageContent(Content);
        commentView.setCommentListener(this);

        commentView.setCloseListener(this);
        //item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position,
                                    long id) {
                // The reply target is the id of the tapped comment, taken from the adapter at the
                // same position.
                setParentid(""+((GameCommentItem) itemAdapter.getItem(position)).getId());
                // Opens the row menu under the tapped view; parentid is already set, so both menu
                // entries act on this comment.
                initPop(v, position);
            }
        });

        // These views are used by mHandler, and its first reply can only come after requestData,
        // which runs after findViews in onCreate.
        loadFailedView = (LoadFailedView) findViewById(R.id.aaca_fdv_failed);
        loadNODataView = (LoadNODataView) findViewById(R.id.aaca_ndv_nodata);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void commentSubmit(String str) {
        if(AppApplication.userItem!=null&&!TextUtils.isEmpty(AppApplication.userItem.getAuth())) {
            setUid(AppApplication.userItem.getUid());
            setUsername(AppApplication.userItem.getUserName());
            setAvatar(AppApplication.userItem.getAvatar());
        }else{
            setUid("0");
            setUid("0");
        }
        if (str!=null&&!str.equals("")) {
            sendCommentInfo.commentTX = str;
            // If parentid is null or not a number, parseInt throws, the exception is printed, and
            // the previous parentID is sent; the value is 0 when none was parsed before.
            try{
                parentID=Integer.parseInt(parentid);
            }catch (Exception e){
                e.printStackTrace();
            }
            sendCommentInfo.parentID = parentID;
            // The server answer arrives at commentFinishHandler with what 0.
            HttpApi.getInstance().doActionWithMsg(sendCommentInfo, commentFinishHandler, 0);
        } else {
            //提示
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void collect() {

    }

    @Override
    public void close() {
        setParentid("0");
    }

    /**
     * Code 0 on the send request marks the comment as stored.
     */
    Handler commentFinishHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // 提交评论完成
            if (sendCommentInfo.code == 0) {
                commentView.commentSucceed();
                num++;
                // Only a stored comment clears the list (a failed one keeps the comments shown):
                // reload from page 1, and the next comment is no longer a reply.
                itemAdapter.clear();
                page = 1;
                setParentid("0");
                requestData();
            } else {
                commentView.commentFailed();
            }
        }
    };

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        page++;
        requestData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        itemAdapter.clear();
        page=1;
        requestData();
    }
    /**
     * Shows a small menu one third of the screen wide beside the tapped row, with a reply entry
     * and a report entry. pv has not been laid out yet, so pv.getHeight() is 0 and the menu is
     * raised by half the row height: a 120-pixel row on a 1080-pixel-wide screen gives a menu 360
     * wide, offset by a third of the row's width and by -60 vertically.
     */
    private void initPop(View v, int position) {
        RelativeLayout pv = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.reploy_item_pop, null);
        pw = new PopupWindow(this);
        // With a background set, the outside-touchable and focusable flags let a tap outside the
        // menu dismiss it.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setContentView(pv);
        TextView tvDel = (TextView) pv.findViewById(R.id.pv_tv_del);
        TextView tvMod = (TextView) pv.findViewById(R.id.pv_tv_mod);
        pw.setWidth(this.getWindowManager().getDefaultDisplay().getWidth() / 3);
        pw.setHeight(LayoutParams.WRAP_CONTENT);
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        pw.showAsDropDown(v, v.getWidth() / 3, v.getHeight()/-2- pv.getHeight());

        // The pv_tv_del entry opens the quick comment input, and the post then goes to the stored
        // parentid as a reply.
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                getParentid();
                commentView.showQuickCommentView();

            }
        });

        // The pv_tv_mod entry closes the menu and opens the full-screen report sheet for the
        // stored comment.
        tvMod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                // 举报人为当前登录用户
                setUsername(AppApplication.getUserItem().getUserName());
                new PopupWindows(context, v);
            }
        });
    }
    /**
     * The report sheet shows itself from its constructor, so creating it is enough. The four
     * reason buttons each send a report and close the sheet, and cancel only closes it.
     */
    private class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {
            View jubao_view = View.inflate(mContext, R.layout.item_inform_pop, null);
            jubao_view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(jubao_view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            // The buttons are held in activity fields, so each new sheet replaces the references
            // from an earlier one.
            item_popupwindows_camera1 = (Button) jubao_view.findViewById(R.id.item_popupwindows_camera1);
            item_popupwindows_camera2 = (Button) jubao_view.findViewById(R.id.item_popupwindows_camera2);
            item_popupwindows_camera3 = (Button) jubao_view.findViewById(R.id.item_popupwindows_camera3);
            item_popupwindows_camera4 = (Button) jubao_view.findViewById(R.id.item_popupwindows_camera4);
            item_popupwindows_cancel = (Button)jubao_view.findViewById(R.id.item_popupwindows_cancel);
            item_popupwindows_camera1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each report button sends its own reason text, with the username and the
                    // tapped comment's id.
                    setMessage(item_popupwindows_camera1.getText().toString());
                    report(getMessage(), getUsername(), getParentid());
                    dismiss();
                }
            });
            item_popupwindows_camera2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setMessage(item_popupwindows_camera2.getText().toString());
                    report(getMessage(), getUsername(), getParentid());
                    dismiss();
                }
            });
            item_popupwindows_camera3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setMessage(item_popupwindows_camera3.getText().toString());
                    report(getMessage(), getUsername(), getParentid());
                    dismiss();
                }
            });
            item_popupwindows_camera4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setMessage(item_popupwindows_camera4.getText().toString());
                    report(getMessage(), getUsername(), getParentid());
                    dismiss();
                }
            });
            item_popupwindows_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

    }

    /**
     * Overrides dispatchMessage instead of handleMessage, and the super call still runs
     * handleMessage first. On what 0, code 0 shows a success toast; otherwise the server errmsg is
     * shown, and the appended "" turns a null errmsg into the text "null".
     */
    Handler GetreportHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0:
                    int code = report_info.code;
                    if (code == 0) {
                        CustomToast.showToast(AppApplication.getApp().getApplicationContext(), "举报成功");
                    } else {
                        CustomToast.showToast(AppApplication.getApp().getApplicationContext(), report_info.errmsg + "");
                    }

                break;

            }
        }
    };

    /**
     * Builds the report from the message field, the username and the comment id, and sends it with
     * its reply going to GetreportHandler as what 0.
     */
    private void report(String messsage,String username,String typedata){

        report_info = new Api_report_Info(message,username,typedata);
        HttpApi.getInstance().doActionWithMsg(report_info, GetreportHandler, 0);
    }

    /**
     * These accessors hold the state shared by the list tap, the popups and the request handlers.
     */
    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            XYLog.i("image", "msg" + num);

            Intent intent = new Intent();

            intent.putExtra("num",num);
            setResult(1, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * The share service, whose single-sign-on handler receives activity results matching its
     * request codes.
     */
    private final UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any exception from the share config or its callback is printed and swallowed, so a
        // returning result cannot crash this screen.
        try {
            UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
                    requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
