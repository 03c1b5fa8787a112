/*
 * Binds each ChannelItem to the menu_channel_item row through ConvBaseAdapter. It reports the
 * channel's own id as the row id and wires a click on each row that launches the forum view for
 * that channel.
 */
package com.pridania.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obnomex.convinient.adapter.ConvBaseAdapter;
import com.pridania.bbs.activity.Bbs_theme;
import com.pridania.bean.ChannelItem;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;

/**
 * 左侧抽屉的订阅频道列表：点击一行打开该版块（Bbs_theme，fid 与 name）
 */
public class MenuAdatper extends ConvBaseAdapter<ChannelItem> {

    /** type：调用方传入的类型标记，未用 */
    public MenuAdatper(Context context, int type, ArrayList<ChannelItem> list) {
        // Only the list and the row layout reach the base class; type is not stored anywhere.
        super(context, list, R.layout.menu_channel_item);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the channel id rather than the position, so they follow the data if
        // the list is reordered.
        return list.get(position).getId();
    }

    @Override
    protected void bindView(final ChannelItem item, View view) {
        TextView name = (TextView) view.findViewById(R.id.mci_tv_name);
        name.setText(item.getName());
        // The listener is set on every bind, so a recycled row opens the channel it currently
        // shows and not the one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Bbs_theme.class);
                intent.putExtra("fid", item.getId());
                intent.putExtra("name", item.getName());
                context.startActivity(intent);
            }
        });
    }
}
