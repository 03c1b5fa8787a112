/*
 * Common-websites screen. ConvGetWebInfo pages feed a ConvWebAdapter, and a tapped site opens in
 * ConvWebViewActivity.
 */
package com.obnomex.convinient.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.obnomex.convinient.Info.ConvGetWebInfo;
import com.obnomex.convinient.Info.ConvListInfo;
import com.obnomex.convinient.adapter.ConvWebAdapter;
import com.obnomex.convinient.beans.ConvWebBean;

import java.util.List;

/**
 * 常用网址：网址列表，点击在 ConvWebViewActivity 中打开
 */
public class ConvWebActivity extends ConvBaseListActivity<ConvWebBean> {

    @Override
    protected String getTitleText() {
        return "常用网址";
    }

    @Override
    protected ConvListInfo<ConvWebBean> newInfo(int page) {
        return new ConvGetWebInfo(page);
    }

    @Override
    protected BaseAdapter newAdapter(List<ConvWebBean> list) {
        return new ConvWebAdapter(this, list);
    }

    @Override
    protected void onItemClick(ConvWebBean bean, int position) {
        // Entries without a link are skipped, since the web view would have nothing to load.
        if (TextUtils.isEmpty(bean.getLink())) {
            return;
        }
        Intent intent = new Intent(this, ConvWebViewActivity.class);
        intent.putExtra("URL", bean.getLink());
        // The site name is passed as the title extra, so the bar shows it instead of the page's
        // own title. type goes as the String "0", which initData accepts the same way as an int.
        intent.putExtra("title", bean.getName());
        intent.putExtra("type", "0");
        startActivity(intent);
    }
}
