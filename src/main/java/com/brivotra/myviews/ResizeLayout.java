/*
 * Watches its own height to track the soft keyboard: a shrink reports true and a grow reports
 * false. Only a change from the last reported state reaches the listener.
 */
package com.brivotra.myviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** 根布局：高度变小时认为软键盘弹出，变回时认为软键盘收起，通过 OnResizeListener 通知 */
public class ResizeLayout extends RelativeLayout {

    private OnResizeListener mListener;
    private boolean keyFlag = false;

    public interface OnResizeListener {
        void onchange(boolean falg);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * keyFlag seeds the last known state, so passing true means the next shrink is not reported.
     */
    public void setOnResizeListener(OnResizeListener l, boolean keyFlag) {
        this.mListener = l;
        this.keyFlag = keyFlag;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips the first layout (old size 0) and width-only changes, so the initial measure never
        // counts as the keyboard opening.
        if (oldw == 0 || oldh == 0 || h == oldh) {
            return;
        }
        boolean show = h < oldh;
        if (show != keyFlag) {
            keyFlag = show;
            if (mListener != null) {
                mListener.onchange(show);
            }
        }
    }
}
