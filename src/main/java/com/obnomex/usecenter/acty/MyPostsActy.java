package com.obnomex.usecenter.acty;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pridaLio.HttpApi;
import com.pridania.bbs.activity.Bbs_viewthread;
import com.obnomex.BaseActy;
import com.obnomex.usecenter.info.UserListInfo;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.utils.ProgressDialogUtil;
import com.obnomex.usecenter.view.TitleBar;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用途：我的帖子(我的主题 / 我的回复)，点击打开帖子
 */
public class MyPostsActy extends BaseActy implements AdapterView.OnItemClickListener {

    private TitleBar titleBar;
    private TextView threadTV;
    private TextView replyTV;
    private ListView listView;
    private TextView emptyTV;

    private UserListInfo listInfo = new UserListInfo(UserListInfo.TYPE_THREAD);
    private final int GET_LIST_OK = 18;

    private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    private ArrayList<HashMap<String, String>> showList = new ArrayList<HashMap<String, String>>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_uc_list);
        findViews();
        requestData(UserListInfo.TYPE_THREAD);
    }

    private void findViews() {
        titleBar = (TitleBar) findViewById(R.id.ual_tb_titleBar);
        titleBar.setTitleText("我的帖子");
        titleBar.setDrawableLeftBack();
        titleBar.backTV.setOnClickListener(this);

        findViewById(R.id.ual_ll_tabs).setVisibility(View.VISIBLE);
        threadTV = (TextView) findViewById(R.id.ual_tv_tab1);
        replyTV = (TextView) findViewById(R.id.ual_tv_tab2);
        threadTV.setText("我的主题");
        replyTV.setText("我的回复");
        threadTV.setOnClickListener(this);
        replyTV.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.ual_lv_list);
        emptyTV = (TextView) findViewById(R.id.ual_tv_empty);
        adapter = new SimpleAdapter(this, showList, R.layout.item_uc_list, new String[] { "title",
                "info" }, new int[] { R.id.iul_tv_title, R.id.iul_tv_info });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void requestData(int type) {
        threadTV.setTextColor(type == UserListInfo.TYPE_THREAD ? Color.rgb(0x2d, 0x8f, 0xe3) : Color.GRAY);
        replyTV.setTextColor(type == UserListInfo.TYPE_REPLY ? Color.rgb(0x2d, 0x8f, 0xe3) : Color.GRAY);
        ProgressDialogUtil.startProgressBar(this, "正在加载...");
        listInfo.setType(type);
        HttpApi.getInstance().doActionWithMsg(listInfo, mHandler, GET_LIST_OK);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressDialogUtil.stopProgressBar();
            switch (msg.what) {
            case GET_LIST_OK:
                list.clear();
                showList.clear();
                if ("0".equals(listInfo.requestResult())) {
                    list.addAll(listInfo.getList());
                    for (int i = 0; i < list.size(); i++) {
                        HashMap<String, String> item = list.get(i);
                        HashMap<String, String> show = new HashMap<String, String>();
                        show.put("title", item.get("subject"));
                        if (listInfo.getType() == UserListInfo.TYPE_REPLY) {
                            show.put("info", item.get("message") + "  " + item.get("dateline"));
                        } else {
                            show.put("info", "回复 " + item.get("replies") + "  查看 "
                                    + item.get("views") + "  " + item.get("dateline"));
                        }
                        showList.add(show);
                    }
                } else {
                    CustomToast.showToast(MyPostsActy.this, listInfo.getMessage());
                }
                adapter.notifyDataSetChanged();
                emptyTV.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.ual_tv_tab1:
            requestData(UserListInfo.TYPE_THREAD);
            break;
        case R.id.ual_tv_tab2:
            requestData(UserListInfo.TYPE_REPLY);
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap<String, String> item = list.get(position);
        Intent intent = new Intent(this, Bbs_viewthread.class);
        try {
            intent.putExtra("tid", Integer.parseInt(item.get("tid")));
        } catch (NumberFormatException e) {
            return;
        }
        intent.putExtra("name", item.get("subject"));
        startActivity(intent);
    }
}
