package com.obnomex.game.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mp.adapter.ItemAdapter;
import com.mp.item.Item;

/**
 * 条目行视图的基类 (LinearLayout): 布局加载完成后查找子视图, setObject 保存当前条目、位置和点击回调。
 */
public abstract class MyLinearLayout extends LinearLayout implements View.OnClickListener, ItemAdapter.ItemView {

    protected Item item;
    protected int position;
    protected ItemAdapter.OnViewClickListener onViewClickListener;

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Child lookup happens only here. A row created in code with the one-argument constructor is
     * never inflated, so findViewsByIds does not run and its child fields stay null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewsByIds();
    }

    /**
     * Looks up the child views; runs once the layout has been inflated.
     */
    public abstract void findViewsByIds();

    /**
     * Each call replaces the previous item, position and listener, so a reused row acts on the
     * entry it was bound to last.
     */
    @Override
    public void setObject(Item item, int position, ItemAdapter.OnViewClickListener onViewClickListener) {
        this.item = item;
        this.position = position;
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Subclasses that set themselves as a child's click listener forward the click here and then
     * to their OnViewClickListener.
     */
    @Override
    public void onClick(View v) {
    }
}
