package com.pridania.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridania.bbs.activity.Bbs_theme;
import com.pridania.bean.ChannelItem;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;

/**
 * 左侧抽屉的订阅频道列表：点击一行打开该版块（Bbs_theme，fid 与 name）
 */
public class MenuAdatper extends BaseAdapter {

    private Context context;
    /** 调用方传入的类型标记 */
    private int type;
    private ArrayList<ChannelItem> list;

    public MenuAdatper(Context context, int type, ArrayList<ChannelItem> list) {
        this.context = context;
        this.type = type;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_channel_item, parent, false);
        }
        final ChannelItem item = list.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.mci_tv_name);
        name.setText(item.getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Bbs_theme.class);
                intent.putExtra("fid", item.getId());
                intent.putExtra("name", item.getName());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
