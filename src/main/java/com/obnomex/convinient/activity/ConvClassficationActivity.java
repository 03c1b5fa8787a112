/*
 * Classified-info list screen. It fills the inherited ConvBaseListActivity hooks with its title, a
 * ConvGetClassficationInfo request for each page and a ConvClassficationAdapter, and a tapped
 * entry opens its link in ConvWebViewActivity.
 */
package com.obnomex.convinient.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.obnomex.convinient.Info.ConvGetClassficationInfo;
import com.obnomex.convinient.Info.ConvListInfo;
import com.obnomex.convinient.adapter.ConvClassficationAdapter;
import com.obnomex.convinient.beans.ConvClassficationBean;

import java.util.List;

/**
 * 分类信息：信息列表，点击在 ConvWebViewActivity 中打开详情
 */
public class ConvClassficationActivity extends ConvBaseListActivity<ConvClassficationBean> {

    @Override
    protected String getTitleText() {
        return "分类信息";
    }

    @Override
    protected ConvListInfo<ConvClassficationBean> newInfo(int page) {
        return new ConvGetClassficationInfo(page);
    }

    @Override
    protected BaseAdapter newAdapter(List<ConvClassficationBean> list) {
        return new ConvClassficationAdapter(this, list);
    }

    @Override
    protected void onItemClick(ConvClassficationBean bean, int position) {
        // Entries with a null or empty link do nothing when tapped, because ConvWebViewActivity
        // only loads a non-empty URL.
        if (TextUtils.isEmpty(bean.getLink())) {
            return;
        }
        Intent intent = new Intent(this, ConvWebViewActivity.class);
        // The extra keys must match what ConvWebViewActivity.initData reads: URL, title, and type,
        // which is passed here as the String "0".
        intent.putExtra("URL", bean.getLink());
        intent.putExtra("title", bean.getTitle());
        intent.putExtra("type", "0");
        startActivity(intent);
    }
}
