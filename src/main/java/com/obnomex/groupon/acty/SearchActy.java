/*
 * Searches for apps by keyword when opened with type 0, which is also the default, and fills the
 * list through ListActy's requestList. Tapping a row opens AppDetailsActy with the app's url and
 * pid. A download button in a row is handled by the row itself once this activity is set as the
 * adapter's view-click listener. For any other type the search button only checks that a keyword
 * was typed.
 */
package com.obnomex.groupon.acty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.obnomex.game.acty.AppDetailsActy;
import com.obnomex.game.item.GuessGameItem;
import com.obnomex.groupon.info.SearchAppInfo;
import com.obnomex.usecenter.acty.ListActy;
import com.obnomex.usecenter.utils.CustomToast;
import com.cyvimex.xjjbbs.R;
import com.mp.adapter.ItemAdapter;

/**
 * 搜索。type 0：按关键字搜索应用，点击打开应用详情，行中的下载按钮下载应用。
 */
public class SearchActy extends ListActy<GuessGameItem> implements AdapterView.OnItemClickListener,
        ItemAdapter.OnViewClickListener {

    private EditText keywordET;

    private int type;
    private SearchAppInfo searchAppInfo = new SearchAppInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_search);
        // When the extra is missing the type is 0, so the screen searches apps.
        type = getIntent().getIntExtra("type", 0);

        findViewById(R.id.as_tv_back).setOnClickListener(this);
        findViewById(R.id.as_btn_search).setOnClickListener(this);
        keywordET = (EditText) findViewById(R.id.as_et_keyword);
        // Binds ListActy to this layout's list and empty-text views, and must run before listView
        // and itemAdapter are used below.
        setList(R.id.as_lv_list, R.id.as_tv_empty, false);
        listView.setOnItemClickListener(this);
        itemAdapter.setOnViewClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.as_tv_back:
            finish();
            break;
        case R.id.as_btn_search:
            // The text is trimmed, so a keyword of only spaces counts as empty and gets the
            // prompt.
            String keyword = keywordET.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                CustomToast.showToast(this, "请输入关键字");
            } else if (type == 0) {
                // The same request object is reused and only its keyword changes; a new search
                // replaces the list.
                searchAppInfo.keyword = keyword;
                // Unlike the groupon requests, no encoding is passed here.
                requestList(searchAppInfo, "正在搜索...", null);
            }
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GuessGameItem item = list.get(position);
        Intent intent = new Intent(this, AppDetailsActy.class);
        intent.putExtra("url", item.getUrl());
        intent.putExtra("pid", item.getPid());
        startActivity(intent);
    }

    /** 设置了监听，行中的下载按钮才会下载（由行自己处理）；行的点击走 onItemClick */
    @Override
    public void onViewClick(View view, int position) {
    }
}
