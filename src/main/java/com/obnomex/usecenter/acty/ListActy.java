/*
 * Base screen for the user-center lists: it sets up the shared layout, sends one list request
 * through HttpApi and shows the reply. Subclasses call setContentList (or setList) in onCreate,
 * then requestList with a CodeListInfo. The reply arrives on mHandler, which copies the items into
 * list and refreshes the adapter that setList created. With rows true, the subclass's row() turns
 * each item into a title/info map; otherwise itemAdapter receives the items directly.
 */
package com.obnomex.usecenter.acty;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pridaLio.HttpApi;
import com.obnomex.BaseActy;
import com.obnomex.usecenter.info.CodeListInfo;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.utils.ProgressDialogUtil;
import com.obnomex.usecenter.view.TitleBar;
import com.cyvimex.xjjbbs.R;
import com.mp.adapter.ItemAdapter;
import com.mp.item.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 列表页的基类：标题栏、列表、无数据提示；请求一个列表 Info，回答后显示 list。
 * row() 非 null 的子类用 item_uc_list 的两行 (title, info)，其余用 ItemAdapter。
 */
public abstract class ListActy<T> extends BaseActy {

    protected TitleBar titleBar;
    protected ListView listView;
    protected TextView emptyTV;
    protected ItemAdapter itemAdapter;
    /**
     * Either the SimpleAdapter or itemAdapter, whichever setList created; the handler refreshes it
     * after each reply.
     */
    private BaseAdapter adapter;
    protected ArrayList<T> list = new ArrayList<T>();
    /**
     * Row maps for the SimpleAdapter, rebuilt one per item and in the same order as list, only in
     * rows mode.
     */
    private ArrayList<HashMap<String, String>> showList = new ArrayList<HashMap<String, String>>();
    private CodeListInfo<T> listInfo;
    private final int GET_LIST_OK = 18;

    /** acty_uc_list 布局，标题栏带返回 */
    protected void setContentList(String title, boolean rows) {
        setContentView(R.layout.acty_uc_list);
        titleBar = (TitleBar) findViewById(R.id.ual_tb_titleBar);
        titleBar.setTitleText(title);
        titleBar.setDrawableLeftBack();
        titleBar.backTV.setOnClickListener(this);
        setList(R.id.ual_lv_list, R.id.ual_tv_empty, rows);
    }

    protected void setList(int listId, int emptyId, boolean rows) {
        listView = (ListView) findViewById(listId);
        emptyTV = (TextView) findViewById(emptyId);
        // Each screen gets exactly one adapter; in rows mode itemAdapter stays null, and the
        // handler uses that null to decide how to fill the list.
        if (rows) {
            adapter = new SimpleAdapter(this, showList, R.layout.item_uc_list, new String[] { "title",
                    "info" }, new int[] { R.id.iul_tv_title, R.id.iul_tv_info });
        } else {
            adapter = itemAdapter = new ItemAdapter(this);
        }
        listView.setAdapter(adapter);
    }

    /** 一行的 title、info */
    protected HashMap<String, String> row(T item) {
        // Default for ItemAdapter screens. Rows-mode subclasses must override it, because the
        // handler puts whatever it returns straight into showList.
        return null;
    }

    protected void requestList(CodeListInfo<T> info, String text, String charset) {
        // Kept so the handler can read the reply; a later request replaces it, and the handler
        // then reads the info that was set last.
        listInfo = info;
        ProgressDialogUtil.startProgressBar(this, text);
        // A null charset selects the HttpApi overload that takes no charset.
        if (charset == null) {
            HttpApi.getInstance().doActionWithMsg(info, mHandler, GET_LIST_OK);
        } else {
            HttpApi.getInstance().doActionWithMsg(info, mHandler, GET_LIST_OK, charset);
        }
    }

    @SuppressWarnings("unchecked")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressDialogUtil.stopProgressBar();
            if (msg.what == GET_LIST_OK) {
                // Both lists are cleared before the result is checked, so a failed request shows
                // an empty list with the empty hint plus the server message.
                list.clear();
                showList.clear();
                if ("0".equals(listInfo.requestResult())) {
                    list.addAll(listInfo.getList());
                } else {
                    CustomToast.showToast(ListActy.this, listInfo.getMessage());
                }
                if (itemAdapter != null) {
                    // Unchecked cast that relies on ItemAdapter screens using an item type that
                    // extends Item.
                    itemAdapter.setItems((List<? extends Item>) list);
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        showList.add(row(list.get(i)));
                    }
                }
                adapter.notifyDataSetChanged();
                emptyTV.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    };
}
