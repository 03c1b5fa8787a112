/*
 * Title-less dialog whose window sits at the bottom with the given width and height and shows the
 * passed view. The extra methods map PopupWindow-style calls onto the dialog and its window
 * settings.
 */
package com.obnomex.usecenter.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从屏幕底部弹出的对话框，内容为传入的视图。
 * 同时提供 PopupWindow 式的调用(setOutsideTouchable、setBackgroundDrawable、setAnimationStyle、showAtLocation)。
 */
public class BottomDialog extends Dialog {

    /**
     * Kept so showAtLocation can re-apply the size after changing the gravity and offsets.
     */
    private int width;
    private int height;

    public BottomDialog(View contentView, int width, int height) {
        super(contentView.getContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A view can have only one parent, so detaching it lets setContentView accept a view that
        // was already placed elsewhere.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        setContentView(contentView);
        this.width = width;
        this.height = height;
        Window window = getWindow();
        window.setGravity(android.view.Gravity.BOTTOM);
        window.setLayout(width, height);
    }

    /** 点击外部是否关闭 */
    public void setOutsideTouchable(boolean touchable) {
        setCanceledOnTouchOutside(touchable);
    }

    /** 窗口背景，null 为透明 */
    public void setBackgroundDrawable(Drawable drawable) {
        if (drawable == null) {
            // Null gives a transparent window, so only the content view's own drawing shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            getWindow().setBackgroundDrawable(drawable);
        }
    }

    /** 显示和消失的动画 */
    public void setAnimationStyle(int animationStyle) {
        getWindow().setWindowAnimations(animationStyle);
    }

    /** 按位置显示 */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        Window window = getWindow();
        window.setGravity(gravity);
        WindowManager.LayoutParams params = window.getAttributes();
        // x and y are offsets from the edge chosen by gravity, as WindowManager.LayoutParams
        // defines them.
        params.x = x;
        params.y = y;
        params.width = width;
        params.height = height;
        window.setAttributes(params);
        show();
    }
}
