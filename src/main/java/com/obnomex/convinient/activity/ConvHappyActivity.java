/*
 * Joke list screen that gives the inherited list its title, a ConvGetHappyInfo request for the
 * given page and a ConvHappyAdapter. Each row already shows the whole joke, so tapping a row does
 * nothing.
 */
package com.obnomex.convinient.activity;

import android.widget.BaseAdapter;

import com.obnomex.convinient.Info.ConvGetHappyInfo;
import com.obnomex.convinient.Info.ConvListInfo;
import com.obnomex.convinient.adapter.ConvHappyAdapter;
import com.obnomex.convinient.beans.ConvHappyBean;

import java.util.List;

/**
 * 开心一刻：笑话列表，每条在列表中完整显示
 */
public class ConvHappyActivity extends ConvBaseListActivity<ConvHappyBean> {

    @Override
    protected String getTitleText() {
        return "开心一刻";
    }

    @Override
    protected ConvListInfo<ConvHappyBean> newInfo(int page) {
        return new ConvGetHappyInfo(page);
    }

    @Override
    protected BaseAdapter newAdapter(List<ConvHappyBean> list) {
        return new ConvHappyAdapter(this, list);
    }

    /**
     * Empty, so tapping a joke row has no action.
     */
    @Override
    protected void onItemClick(ConvHappyBean bean, int position) {
    }
}
