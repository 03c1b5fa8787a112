package com.obnomex.usecenter.acty;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pridaLio.HttpApi;
import com.obnomex.BaseActy;
import com.obnomex.usecenter.info.UserListInfo;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.utils.ProgressDialogUtil;
import com.obnomex.usecenter.view.TitleBar;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用途：我的消息(站内信)，点击查看消息
 */
public class MyMessageActy extends BaseActy {

    private TitleBar titleBar;
    private ListView listView;
    private TextView emptyTV;

    private UserListInfo listInfo = new UserListInfo(UserListInfo.TYPE_PM);
    private final int GET_LIST_OK = 18;

    private ArrayList<HashMap<String, String>> showList = new ArrayList<HashMap<String, String>>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_uc_list);
        titleBar = (TitleBar) findViewById(R.id.ual_tb_titleBar);
        titleBar.setTitleText("我的消息");
        titleBar.setDrawableLeftBack();
        titleBar.backTV.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.ual_lv_list);
        emptyTV = (TextView) findViewById(R.id.ual_tv_empty);
        adapter = new SimpleAdapter(this, showList, R.layout.item_uc_list, new String[] { "title",
                "info" }, new int[] { R.id.iul_tv_title, R.id.iul_tv_info });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> item = listInfo.getList().get(position);
                new AlertDialog.Builder(MyMessageActy.this).setTitle(item.get("author"))
                        .setMessage(item.get("message")).setPositiveButton("确定", null).show();
            }
        });

        ProgressDialogUtil.startProgressBar(this, "正在加载...");
        HttpApi.getInstance().doActionWithMsg(listInfo, mHandler, GET_LIST_OK);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressDialogUtil.stopProgressBar();
            switch (msg.what) {
            case GET_LIST_OK:
                showList.clear();
                if ("0".equals(listInfo.requestResult())) {
                    ArrayList<HashMap<String, String>> list = listInfo.getList();
                    for (int i = 0; i < list.size(); i++) {
                        HashMap<String, String> show = new HashMap<String, String>();
                        show.put("title", list.get(i).get("author") + "：" + list.get(i).get("message"));
                        show.put("info", list.get(i).get("dateline"));
                        showList.add(show);
                    }
                } else {
                    CustomToast.showToast(MyMessageActy.this, listInfo.getMessage());
                }
                adapter.notifyDataSetChanged();
                emptyTV.setVisibility(showList.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            }
        }
    };
}
