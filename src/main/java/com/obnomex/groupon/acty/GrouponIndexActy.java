/*
 * Lists groupon products through ListActy. With no "catalog_flag" extra, the flag stays null and
 * the title falls back to "团购"; with one, the flag goes into the request and the name becomes the
 * title. The title bar's right button opens the category screen, and tapping a row opens the
 * product's details by id.
 */
package com.obnomex.groupon.acty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.obnomex.groupon.info.GetProductListInfo;
import com.obnomex.groupon.item.ProductItem;
import com.obnomex.usecenter.acty.ListActy;
import com.cyvimex.xjjbbs.R;

/**
 * 团购首页：团购商品列表。带 catalog_flag、name 时只列该分类的商品。
 */
public class GrouponIndexActy extends ListActy<ProductItem> implements AdapterView.OnItemClickListener {

    private GetProductListInfo productListInfo = new GetProductListInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("name");
        // This is set before requestList, so the first request already carries the category flag.
        productListInfo.catalog_flag = getIntent().getStringExtra("catalog_flag");
        setContentList(TextUtils.isEmpty(name) ? "团购" : name, false);
        titleBar.setRightText("分类");
        // The right text's clicks go to onClick, and its id is tb_tv_right.
        titleBar.rightTV.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        requestList(productListInfo, "正在加载...", "GBK");
    }

    @Override
    public void onClick(View v) {
        // Passing the click to super first lets the base class handle the title bar's back view.
        super.onClick(v);
        if (v.getId() == R.id.tb_tv_right) {
            startActivity(new Intent(this, GrouponCategoryActy.class));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, GrouponDetailsActy.class);
        // GrouponDetailsActy reads this with getIntExtra("id", 0).
        intent.putExtra("id", list.get(position).getId());
        startActivity(intent);
    }
}
