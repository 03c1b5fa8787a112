/*
 * Ringtone list screen. Rows come from ConvGetRingInfo pages through a ConvRingAdapter, and a tap
 * toggles playback in the shared ConvRingModel singleton. The model's state callbacks redraw the
 * list, so each row's play or stop label follows the model.
 */
package com.obnomex.convinient.activity;

import android.widget.BaseAdapter;

import com.obnomex.convinient.ConvRingModel;
import com.obnomex.convinient.Info.ConvGetRingInfo;
import com.obnomex.convinient.Info.ConvListInfo;
import com.obnomex.convinient.adapter.ConvRingAdapter;
import com.obnomex.convinient.beans.ConvRingBean;
import com.obnomex.usecenter.utils.CustomToast;

import java.util.List;

/**
 * 铃声推荐：铃声列表，点击播放，再点击停止
 */
public class ConvRingActivity extends ConvBaseListActivity<ConvRingBean> {

    @Override
    protected String getTitleText() {
        return "铃声推荐";
    }

    @Override
    protected ConvListInfo<ConvRingBean> newInfo(int page) {
        return new ConvGetRingInfo(page);
    }

    @Override
    protected BaseAdapter newAdapter(List<ConvRingBean> list) {
        // Registered while the adapter is built. The listener redraws through the inherited
        // adapter field on every state change or error, and onDestroy clears it so the singleton
        // stops calling into this screen.
        ConvRingModel.getInstance().setRingStateListener(new ConvRingModel.RingStateListener() {
            @Override
            public void onRingStateChanged(String url, boolean playing) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRingError(String url) {
                adapter.notifyDataSetChanged();
                CustomToast.showToast(ConvRingActivity.this, "铃声播放失败");
            }
        });
        return new ConvRingAdapter(this, list);
    }

    @Override
    protected void onItemClick(ConvRingBean bean, int position) {
        ConvRingModel model = ConvRingModel.getInstance();
        // The row's link is the key. Tapping the ring that is playing stops it, and tapping any
        // other row calls play with that row's link.
        if (model.isPlaying(bean.getLink())) {
            model.stop();
        } else {
            model.play(bean.getLink());
        }
    }

    @Override
    protected void onDestroy() {
        // 离开页面时停止播放
        ConvRingModel.getInstance().setRingStateListener(null);
        ConvRingModel.getInstance().stop();
        super.onDestroy();
    }
}
