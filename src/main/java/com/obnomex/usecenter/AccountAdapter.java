/*
 * Grid adapter for saved accounts. getCount, getItem and getView share one rule: positions below
 * list.size() are accounts, and a single extra cell after them is the add-account cell. The count
 * is capped at MAX_COUNT, so with six or more accounts there is no add cell and only the first six
 * accounts show. getView reuses rows through a ViewHolder stored as the view tag.
 */
package com.obnomex.usecenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridaLio.imageloader.ImageLoader;
import com.obnomex.usecenter.item.UserItem;
import com.cyvimex.xjjbbs.R;

import java.util.List;

/**
 * 侧栏里的帐号格子：每个已保存(非当前)帐号一格，显示头像和用户名；帐号不满6个时最后一格为"添加帐号"。
 */
public class AccountAdapter extends BaseAdapter {

    /** 最多显示的格子数 */
    private static final int MAX_COUNT = 6;

    private List<UserItem> list;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public AccountAdapter(Activity activity, List<UserItem> list) {
        super();
        this.list = list;
        this.inflater = LayoutInflater.from(activity);
        this.imageLoader = new ImageLoader();
    }

    public void setGridView(GridView gridView) {
    }

    @Override
    public int getCount() {
        // For example, 3 accounts give 4 cells with the add cell at index 3, 5 accounts give 6,
        // and 6 or more give exactly 6 with no add cell.
        if (list.size() < MAX_COUNT) {
            return list.size() + 1;
        }
        return MAX_COUNT;
    }

    @Override
    public Object getItem(int position) {
        if (position < list.size()) {
            return list.get(position);
        }
        // The add cell has no data object, so a null from getItem marks that cell.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_account, parent, false);
            holder = new ViewHolder();
            holder.headIV = (ImageView) convertView.findViewById(R.id.ia_iv_head);
            holder.nameTV = (TextView) convertView.findViewById(R.id.ia_tv_name);
            convertView.setTag(holder);
        } else {
            // A reused view already holds its ViewHolder from inflation, so its children are not
            // looked up again.
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the text and the image, overwriting whatever a recycled row showed for
        // its previous position.
        if (position < list.size()) {
            UserItem item = list.get(position);
            holder.nameTV.setText(item.getUserName());
            imageLoader.DisplayImage(item.getAvatar(), holder.headIV, R.drawable.uc_account_head);
        } else {
            // 添加帐号
            holder.nameTV.setText("添加帐号");
            holder.headIV.setImageResource(R.drawable.uc_account_add);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView headIV;
        TextView nameTV;
    }
}
