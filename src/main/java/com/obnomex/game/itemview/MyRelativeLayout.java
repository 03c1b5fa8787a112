package com.obnomex.game.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.mp.adapter.ItemAdapter;
import com.mp.item.Item;

/**
 * 条目行视图的基类 (RelativeLayout): 布局加载完成后查找子视图, setObject 保存当前条目、位置和点击回调。
 */
public abstract class MyRelativeLayout extends RelativeLayout implements View.OnClickListener, ItemAdapter.ItemView {

    protected Item item;
    protected int position;
    protected ItemAdapter.OnViewClickListener onViewClickListener;

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Child lookup happens only here. A row created in code rather than inflated from XML never
     * runs findViewsByIds, so its child fields stay null.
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
     * Each call replaces the previous item, position and listener, so a reused row refers only to
     * its latest binding. Subclasses read these in their click handling.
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
