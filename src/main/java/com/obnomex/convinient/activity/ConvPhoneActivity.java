/*
 * Common phone numbers screen. It feeds ConvGetPhoneInfo pages into a ConvPhoneAdapter, and a
 * tapped row hands its number to the system dialer.
 */
package com.obnomex.convinient.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.obnomex.convinient.Info.ConvGetPhoneInfo;
import com.obnomex.convinient.Info.ConvListInfo;
import com.obnomex.convinient.adapter.ConvPhoneAdapter;
import com.obnomex.convinient.beans.ConvPhoneBean;

import java.util.List;

/**
 * 常用号码：号码列表，点击进入拨号
 */
public class ConvPhoneActivity extends ConvBaseListActivity<ConvPhoneBean> {

    @Override
    protected String getTitleText() {
        return "常用号码";
    }

    @Override
    protected ConvListInfo<ConvPhoneBean> newInfo(int page) {
        return new ConvGetPhoneInfo(page);
    }

    @Override
    protected BaseAdapter newAdapter(List<ConvPhoneBean> list) {
        return new ConvPhoneAdapter(this, list);
    }

    @Override
    protected void onItemClick(ConvPhoneBean bean, int position) {
        // A null or empty number is ignored, so no dial intent with a bare "tel:" URI is ever
        // sent.
        if (TextUtils.isEmpty(bean.getPhone())) {
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in and the user still has to
        // press call, so no call permission is needed here.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getPhone()));
        startActivity(intent);
    }
}
