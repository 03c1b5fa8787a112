package com.obnomex.groupon.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pridaLio.HttpApi;
import com.obnomex.BaseActy;
import com.obnomex.groupon.info.GetCatalogListInfo;
import com.obnomex.groupon.item.GrouponCatalogItem;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.utils.ProgressDialogUtil;
import com.obnomex.usecenter.view.TitleBar;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;

/**
 * 团购分类列表，点击分类打开该分类的团购
 */
public class GrouponCategoryActy extends BaseActy implements AdapterView.OnItemClickListener {

    private TitleBar titleBar;
    private ListView listView;
    private TextView emptyTV;
    private ArrayAdapter<String> adapter;
    private ArrayList<String> names = new ArrayList<String>();
    private ArrayList<GrouponCatalogItem> list = new ArrayList<GrouponCatalogItem>();

    private GetCatalogListInfo catalogListInfo = new GetCatalogListInfo();
    private final int GET_CATALOG_OK = 18;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_uc_list);
        titleBar = (TitleBar) findViewById(R.id.ual_tb_titleBar);
        titleBar.setTitleText("团购分类");
        titleBar.setDrawableLeftBack();
        titleBar.backTV.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.ual_lv_list);
        emptyTV = (TextView) findViewById(R.id.ual_tv_empty);
        adapter = new ArrayAdapter<String>(this, R.layout.item_uc_list, R.id.iul_tv_title, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        ProgressDialogUtil.startProgressBar(this, "正在加载...");
        HttpApi.getInstance().doActionWithMsg(catalogListInfo, mHandler, GET_CATALOG_OK, "GBK");
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressDialogUtil.stopProgressBar();
            switch (msg.what) {
            case GET_CATALOG_OK:
                list.clear();
                names.clear();
                if ("0".equals(catalogListInfo.requestResult())) {
                    list.addAll(catalogListInfo.getList());
                    for (int i = 0; i < list.size(); i++) {
                        names.add(list.get(i).getName());
                    }
                } else {
                    CustomToast.showToast(GrouponCategoryActy.this, catalogListInfo.getMessage());
                }
                adapter.notifyDataSetChanged();
                emptyTV.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GrouponCatalogItem item = list.get(position);
        Intent intent = new Intent(this, GrouponIndexActy.class);
        intent.putExtra("catalog_flag", item.getFlag());
        intent.putExtra("name", item.getName());
        startActivity(intent);
    }
}
