package com.obnomex.groupon.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridaLio.HttpApi;
import com.obnomex.BaseActy;
import com.obnomex.groupon.info.GetProductListInfo;
import com.obnomex.groupon.item.ProductItem;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.utils.ProgressDialogUtil;
import com.obnomex.usecenter.view.TitleBar;
import com.cyvimex.xjjbbs.R;
import com.mp.adapter.ItemAdapter;

/**
 * 团购首页：团购商品列表。带 catalog_flag、name 时只列该分类的商品。
 */
public class GrouponIndexActy extends BaseActy implements AdapterView.OnItemClickListener {

    private TitleBar titleBar;
    private ListView listView;
    private TextView emptyTV;
    private ItemAdapter itemAdapter;

    private GetProductListInfo productListInfo = new GetProductListInfo();
    private final int GET_PRODUCT_OK = 18;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_uc_list);
        String name = getIntent().getStringExtra("name");
        productListInfo.catalog_flag = getIntent().getStringExtra("catalog_flag");

        titleBar = (TitleBar) findViewById(R.id.ual_tb_titleBar);
        titleBar.setTitleText(TextUtils.isEmpty(name) ? "团购" : name);
        titleBar.setDrawableLeftBack();
        titleBar.backTV.setOnClickListener(this);
        titleBar.setRightText("分类");
        titleBar.rightTV.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.ual_lv_list);
        emptyTV = (TextView) findViewById(R.id.ual_tv_empty);
        itemAdapter = new ItemAdapter(this);
        listView.setAdapter(itemAdapter);
        listView.setOnItemClickListener(this);

        ProgressDialogUtil.startProgressBar(this, "正在加载...");
        HttpApi.getInstance().doActionWithMsg(productListInfo, mHandler, GET_PRODUCT_OK, "GBK");
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressDialogUtil.stopProgressBar();
            switch (msg.what) {
            case GET_PRODUCT_OK:
                itemAdapter.clear();
                if ("0".equals(productListInfo.requestResult())) {
                    itemAdapter.addItems(productListInfo.getList());
                } else {
                    CustomToast.showToast(GrouponIndexActy.this, productListInfo.getMessage());
                }
                itemAdapter.notifyDataSetChanged();
                emptyTV.setVisibility(itemAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tb_tv_right) {
            startActivity(new Intent(this, GrouponCategoryActy.class));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProductItem item = (ProductItem) itemAdapter.getItem(position);
        Intent intent = new Intent(this, GrouponDetailsActy.class);
        intent.putExtra("id", item.getId());
        startActivity(intent);
    }
}
