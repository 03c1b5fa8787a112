package com.obnomex.groupon.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pridaLio.HttpApi;
import com.obnomex.BaseActy;
import com.obnomex.game.acty.AppDetailsActy;
import com.obnomex.game.item.GuessGameItem;
import com.obnomex.groupon.info.SearchAppInfo;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.utils.ProgressDialogUtil;
import com.cyvimex.xjjbbs.R;
import com.mp.adapter.ItemAdapter;

/**
 * 搜索。type 0：按关键字搜索应用，点击打开应用详情。
 */
public class SearchActy extends BaseActy implements AdapterView.OnItemClickListener {

    private EditText keywordET;
    private ListView listView;
    private TextView emptyTV;
    private ItemAdapter itemAdapter;

    private int type;
    private SearchAppInfo searchAppInfo = new SearchAppInfo();
    private final int SEARCH_OK = 18;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_search);
        type = getIntent().getIntExtra("type", 0);

        findViewById(R.id.as_tv_back).setOnClickListener(this);
        findViewById(R.id.as_btn_search).setOnClickListener(this);
        keywordET = (EditText) findViewById(R.id.as_et_keyword);
        listView = (ListView) findViewById(R.id.as_lv_list);
        emptyTV = (TextView) findViewById(R.id.as_tv_empty);
        itemAdapter = new ItemAdapter(this);
        listView.setAdapter(itemAdapter);
        listView.setOnItemClickListener(this);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressDialogUtil.stopProgressBar();
            switch (msg.what) {
            case SEARCH_OK:
                itemAdapter.clear();
                if ("0".equals(searchAppInfo.requestResult())) {
                    itemAdapter.addItems(searchAppInfo.getList());
                } else {
                    CustomToast.showToast(SearchActy.this, searchAppInfo.getMessage());
                }
                itemAdapter.notifyDataSetChanged();
                emptyTV.setVisibility(itemAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.as_tv_back:
            finish();
            break;
        case R.id.as_btn_search:
            String keyword = keywordET.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                CustomToast.showToast(this, "请输入关键字");
            } else if (type == 0) {
                ProgressDialogUtil.startProgressBar(this, "正在搜索...");
                searchAppInfo.keyword = keyword;
                HttpApi.getInstance().doActionWithMsg(searchAppInfo, mHandler, SEARCH_OK);
            }
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GuessGameItem item = (GuessGameItem) itemAdapter.getItem(position);
        Intent intent = new Intent(this, AppDetailsActy.class);
        intent.putExtra("url", item.getUrl());
        intent.putExtra("pid", item.getPid());
        startActivity(intent);
    }
}
