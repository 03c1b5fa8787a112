/*
 * Binds a list of friends to rows showing an optional letter header, a round avatar and a
 * username. The header appears on the first row and on any row whose initial differs from the row
 * above, so each letter appears once only when the list is sorted by name. Avatars load through
 * one ImageFetcher per adapter at 120 px, with a default round head as placeholder.
 */
package com.brivotra.near.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivotra.myviews.RoundImageView;
import com.brivotra.myviews.xmfpubu.utils.images.ImageFetcher;
import com.brivotra.near.bean.GetFriendBean;
import com.cyvimex.xjjbbs.R;

import java.util.List;

/** 好友列表：头像、用户名；首字母与上一行不同时显示字母分组标题 */
public class NearFriendAdapter extends BaseAdapter {

    private Context context;
    private List<GetFriendBean> data;
    private ImageFetcher imgf;

    public NearFriendAdapter(Context context, List<GetFriendBean> data) {
        this.context = context;
        this.data = data;
        imgf = new ImageFetcher(context, 120);
        imgf.setLoadingImage(R.drawable.default_round_head);
        imgf.setExitTasksEarly(false);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public GetFriendBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Uppercased first character of the username; null or empty names group under "#". Example:
     * "bob" gives "B", while a Chinese name keeps its first character unchanged.
     */
    private String getAlpha(GetFriendBean bean) {
        String name = bean.getUsername();
        if (name == null || name.length() == 0) {
            return "#";
        }
        return name.substring(0, 1).toUpperCase();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.near_friend_item, parent, false);
            holder = new ViewHolder();
            holder.alpha = (TextView) convertView.findViewById(R.id.near_friend_alpha);
            holder.head = (RoundImageView) convertView.findViewById(R.id.near_friend_head);
            holder.name = (TextView) convertView.findViewById(R.id.near_friend_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetFriendBean bean = data.get(position);
        String alpha = getAlpha(bean);
        // Compares with the previous row's initial; e.g. rows "Ann", "amy", "Bob" show A on row 0,
        // nothing on row 1 and B on row 2.
        if (position == 0 || !alpha.equals(getAlpha(data.get(position - 1)))) {
            holder.alpha.setVisibility(View.VISIBLE);
            holder.alpha.setText(alpha);
        } else {
            // GONE is set explicitly because a recycled row may still have its header visible.
            holder.alpha.setVisibility(View.GONE);
        }
        holder.name.setText(bean.getUsername());
        // Loads on every bind; ImageFetcher's tag check keeps a late image from landing on a
        // recycled row.
        imgf.loadImage(bean.getAvatar(), holder.head);
        return convertView;
    }

    class ViewHolder {
        TextView alpha;
        RoundImageView head;
        TextView name;
    }
}
