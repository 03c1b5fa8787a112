package com.mp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvimex.xjjbbs.R;
import com.mp.item.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的条目适配器: 每一行由条目自己的布局 (Item.getItemLayoutId) 生成, 行的根视图负责绑定数据。
 */
public class ItemAdapter extends BaseAdapter {

    /**
     * Callback for clicks on views inside a row.
     */
    public interface OnViewClickListener {
        /**
         * position is the row's index in the adapter.
         */
        void onViewClick(View view, int position);
    }

    /**
     * Implemented by the root view of every item layout (MyLinearLayout, MyRelativeLayout).
     */
    public interface ItemView {
        /**
         * Called on every getView, including for recycled rows, so it must rebind every field.
         */
        void setObject(Item item, int position, OnViewClickListener onViewClickListener);
    }

    private LayoutInflater inflater;
    private List<Item> items = new ArrayList<Item>();
    private OnViewClickListener onViewClickListener;

    public ItemAdapter(Context context) {
        super();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Appends the items after the ones already shown.
     */
    public void addItems(List<? extends Item> list) {
        // A null list changes nothing. This and setItems do not notify, so the caller calls
        // notifyDataSetChanged afterwards.
        if (list != null) {
            items.addAll(list);
        }
    }

    /**
     * Replaces the shown items with a copy of the given list.
     */
    public void setItems(List<? extends Item> list) {
        // A null list leaves the adapter empty.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    /**
     * Removes every item and redraws at once, so the list never shows rows the adapter no longer
     * has (several callers clear without notifying).
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item = items.get(position);
        int layoutId = item.getItemLayoutId();
        // A recycled row is reused only when it was inflated from the same layout.
        if (convertView == null || !Integer.valueOf(layoutId).equals(convertView.getTag(R.id.mp_item_layout))) {
            convertView = inflater.inflate(layoutId, parent, false);
            // The layout id is kept under its own tag key so the check above can recognise this
            // row when it is recycled.
            convertView.setTag(R.id.mp_item_layout, layoutId);
        }
        // Rows whose root is not an ItemView are returned without binding.
        if (convertView instanceof ItemView) {
            ((ItemView) convertView).setObject(item, position, onViewClickListener);
        }
        return convertView;
    }
}
