/*
 * Binds a ring to a conv_list_item row with its name and singer, plus a play or stop icon and
 * label read from ConvRingModel each time the row is drawn. Because of this, one
 * notifyDataSetChanged after a state change updates every row.
 */
package com.obnomex.convinient.adapter;

import android.content.Context;
import android.view.View;

import com.cyvimex.xjjbbs.R;
import com.obnomex.convinient.beans.ConvRingBean;
import com.obnomex.convinient.ConvRingModel;

import java.util.List;

/**
 * 铃声列表：名称、歌手，右侧显示播放或停止
 */
public class ConvRingAdapter extends ConvListAdapter<ConvRingBean> {

    public ConvRingAdapter(Context context, List<ConvRingBean> list) {
        super(context, list);
    }

    @Override
    protected void bind(ConvRingBean bean, ViewHolder holder) {
        holder.icon.setVisibility(View.VISIBLE);
        holder.title.setText(bean.getName());
        holder.content.setText(bean.getSinger());
        // Matches on the link, which is the same key ConvRingActivity passes to play and stop.
        if (ConvRingModel.getInstance().isPlaying(bean.getLink())) {
            holder.icon.setImageResource(R.drawable.conv_ring_stop);
            holder.extra.setText("停止");
        } else {
            holder.icon.setImageResource(R.drawable.conv_ring_play);
            holder.extra.setText("播放");
        }
    }
}
