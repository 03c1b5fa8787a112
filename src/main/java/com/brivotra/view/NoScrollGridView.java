/*
 * GridView that measures to the full height of its content and can report taps that land between
 * or below cells. With a listener set, a down on no cell marks the gesture. Up then clears the
 * mark and notifies the listener, while cancel clears it silently. Every event of a marked gesture
 * is consumed, so the grid does no selection or scrolling for it.
 */
package com.brivotra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/** 列表行里的 GridView：按内容全高测量；点到空白处（抬手时）回调 OnTouchInvalidPositionListener */
public class NoScrollGridView extends GridView {

    private OnTouchInvalidPositionListener onTouchInvalidPositionListener;
    private boolean touchInvalid = false;

    public interface OnTouchInvalidPositionListener {
        boolean onTouchInvalidPosition(int motionEvent);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchInvalidPositionListener(
            OnTouchInvalidPositionListener listener) {
        this.onTouchInvalidPositionListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size makes GridView lay out all rows and report their total height,
        // so it can sit inside a scrolling parent; the shift keeps the value within a
        // MeasureSpec's 30-bit size field.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onTouchInvalidPositionListener != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                touchInvalid = pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION;
            }
            if (touchInvalid) {
                if (action == MotionEvent.ACTION_UP) {
                    touchInvalid = false;
                    onTouchInvalidPositionListener.onTouchInvalidPosition(action);
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    touchInvalid = false;
                }
                return true;
            }
        }
        // Taps on a cell, and all touches when no listener is set, go through normal GridView
        // handling.
        return super.onTouchEvent(ev);
    }
}
