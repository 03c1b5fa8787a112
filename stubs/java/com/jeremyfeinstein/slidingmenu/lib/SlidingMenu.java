// Stand-in for the SlidingMenu library (jfeinstein10): a small working view with no drag gestures.
// attachToActivity moves the activity's content into it; the menu opens at the left edge and the
// secondary menu at the right edge, over the content, each as wide as the screen minus the behind
// offset; a tap on the dimmed content closes it. Both menus show whatever the mode.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;

    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout contentFrame;
    private final View scrim;
    private View menu;
    private View secondaryMenu;

    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    /**
     * Both shadow settings are kept but never drawn, whereas the library draws the shadow along
     * the content's edge.
     */
    private int shadowWidth;
    private int shadowDrawableRes;
    private int behindOffset;
    /**
     * Used below as the darkness of the scrim over the content, whereas the library uses it to
     * fade the menu behind the content.
     */
    private float fadeDegree;

    private OnOpenedListener onOpenedListener;
    private OnClosedListener onClosedListener;

    public SlidingMenu(Context context) {
        super(context);
        contentFrame = new FrameLayout(context);
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrim = new View(context);
        scrim.setVisibility(View.GONE);
        scrim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent();
            }
        });
        addView(scrim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        shadowDrawableRes = resId;
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        onOpenedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        onClosedListener = listener;
    }

    /**
     * SLIDING_CONTENT takes the views of the activity's content frame, SLIDING_WINDOW those of the
     * decor view, and puts this view in their place.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent;
        if (slideStyle == SLIDING_WINDOW) {
            parent = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            parent = (ViewGroup) activity.findViewById(android.R.id.content);
        }
        while (parent.getChildCount() > 0) {
            View child = parent.getChildAt(0);
            parent.removeViewAt(0);
            contentFrame.addView(child);
        }
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutRes) {
        if (menu != null) {
            removeView(menu);
        }
        menu = inflateMenu(layoutRes, Gravity.LEFT);
    }

    public void setSecondaryMenu(int layoutRes) {
        if (secondaryMenu != null) {
            removeView(secondaryMenu);
        }
        secondaryMenu = inflateMenu(layoutRes, Gravity.RIGHT);
    }

    public View getMenu() {
        return menu;
    }

    public boolean isMenuShowing() {
        return menu != null && menu.getVisibility() == View.VISIBLE;
    }

    public boolean isSecondaryMenuShowing() {
        return secondaryMenu != null && secondaryMenu.getVisibility() == View.VISIBLE;
    }

    public void showMenu() {
        open(menu, secondaryMenu);
    }

    public void showSecondaryMenu() {
        open(secondaryMenu, menu);
    }

    public void showContent() {
        boolean wasOpen = isMenuShowing() || isSecondaryMenuShowing();
        if (menu != null) {
            menu.setVisibility(View.GONE);
        }
        if (secondaryMenu != null) {
            secondaryMenu.setVisibility(View.GONE);
        }
        scrim.setVisibility(View.GONE);
        // Called at once, as nothing slides; the library calls it once the content has slid back.
        if (wasOpen && onClosedListener != null) {
            onClosedListener.onClosed();
        }
    }

    private View inflateMenu(int layoutRes, int gravity) {
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        if (view.getBackground() == null) {
            view.setBackgroundColor(Color.WHITE);
        }
        // Taps on the menu's empty parts stay in the menu instead of closing it.
        view.setClickable(true);
        view.setVisibility(View.GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    private void open(View shown, View other) {
        if (shown == null || shown.getVisibility() == View.VISIBLE) {
            return;
        }
        if (other != null) {
            other.setVisibility(View.GONE);
        }
        int screenWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int width = screenWidth - behindOffset;
        LayoutParams params = (LayoutParams) shown.getLayoutParams();
        params.width = width > 0 ? width : LayoutParams.MATCH_PARENT;
        shown.setLayoutParams(params);
        scrim.setBackgroundColor(Color.argb((int) (fadeDegree * 255), 0, 0, 0));
        scrim.setVisibility(View.VISIBLE);
        shown.setVisibility(View.VISIBLE);
        shown.bringToFront();
        // Called at once, as nothing slides; the library calls it only when the content has
        // finished sliding open.
        if (onOpenedListener != null) {
            onOpenedListener.onOpened();
        }
    }
}
