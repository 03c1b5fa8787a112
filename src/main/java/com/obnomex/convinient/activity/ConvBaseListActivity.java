/*
 * Base for paged list screens. A subclass supplies the title, a request for each page, an adapter
 * over the shared list and a click action. This class loads page 1 on creation and loads the next
 * page whenever the last row scrolls into view. loadData records the request in info, shows the
 * shared loading dialog and sends the request. mHandler accepts only the reply to that same
 * request object, adds its items (replacing the rows for page 1) and updates page and hasNextPage.
 * The loading flag stops scrolling from starting a second request while one is in flight.
 */
package com.obnomex.convinient.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvimex.xjjbbs.R;
import com.obnomex.BaseActy;
import com.obnomex.convinient.Info.ConvListInfo;
import com.obnomex.convinient.util.DialogUtil;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.view.TitleBar;
import com.pridaLio.HttpApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 便民服务各列表页面的公共部分：标题栏、列表、加载对话框，滑到底部加载下一页
 */
public abstract class ConvBaseListActivity<T> extends BaseActy {

    private static final int MSG_LOAD = 10;

    protected TitleBar titleBar;
    protected AbsListView listView;
    private TextView noDataTV;

    /**
     * The adapter is built on this exact list, so rows change only by changing the list and then
     * notifying the adapter.
     */
    protected List<T> list = new ArrayList<T>();
    protected BaseAdapter adapter;

    /** 正在进行的请求 */
    private ConvListInfo<T> info;
    /**
     * The last page loaded successfully; a failed request leaves it unchanged.
     */
    private int page = 1;
    private boolean hasNextPage = false;
    private boolean loading = false;

    /** 标题 */
    protected abstract String getTitleText();

    /** 第 page 页的请求 */
    protected abstract ConvListInfo<T> newInfo(int page);

    /** 列表的适配器 */
    protected abstract BaseAdapter newAdapter(List<T> list);

    /** 点击一项 */
    protected abstract void onItemClick(T bean, int position);

    /** 页面布局，须含 conv_list_titlebar、conv_list_lv、conv_list_nodata */
    protected int getLayoutId() {
        return R.layout.conv_list_acty;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        titleBar = (TitleBar) findViewById(R.id.conv_list_titlebar);
        titleBar.setTitleText(getTitleText());
        titleBar.backTV.setOnClickListener(this);
        noDataTV = (TextView) findViewById(R.id.conv_list_nodata);
        listView = (AbsListView) findViewById(R.id.conv_list_lv);
        adapter = newAdapter(list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside list are ignored instead of throwing.
                if (position >= 0 && position < list.size()) {
                    ConvBaseListActivity.this.onItemClick(list.get(position), position);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                // 滑到最后一项时加载下一页
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && hasNextPage && !loading) {
                    loadData(page + 1);
                }
            }
        });
        loadData(1);
    }

    private void loadData(int loadPage) {
        loading = true;
        // Keeping the request in info lets the handler drop replies to any older request.
        info = newInfo(loadPage);
        DialogUtil.getInstance().getDialog(this).show();
        HttpApi.getInstance().doActionWithMsg(info, mHandler, MSG_LOAD);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies with another code, or whose obj is not the current request, are dropped.
            if (msg.what != MSG_LOAD || msg.obj != info) {
                return;
            }
            loading = false;
            DialogUtil.getInstance().dismiss();
            if ("0".equals(info.requestResult())) {
                // Page 1 replaces the rows and later pages are appended, so page grows by one with
                // each successful scroll load.
                if (info.page == 1) {
                    list.clear();
                }
                list.addAll(info.list);
                page = info.page;
                hasNextPage = info.hasNextPage();
                adapter.notifyDataSetChanged();
            } else {
                // After a failed load, scrolling no longer loads pages, because only a successful
                // reply sets hasNextPage again.
                hasNextPage = false;
                CustomToast.showToast(ConvBaseListActivity.this, info.getMessage());
            }
            // Runs after either outcome, so a failed later page keeps showing the rows already
            // loaded and the empty notice stays hidden.
            noDataTV.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    protected void onDestroy() {
        // Pending messages are removed first so that a late reply cannot touch the adapter or
        // dialog after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        DialogUtil.getInstance().dismiss();
        super.onDestroy();
    }
}
