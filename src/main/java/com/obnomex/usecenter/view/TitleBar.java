/*
 * Inflates view_title_bar into itself and keeps public references to its children, so screens set
 * text, icons and visibility directly. The constructor applies two optional layout attributes.
 * Each setter shows the part it fills, and setLeftText also hides the back key. No click handling
 * is added here; callers attach listeners to the public views.
 */
package com.obnomex.usecenter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvimex.xjjbbs.R;
import com.pridania.appview.RoundImageView;

/**
 * 通用标题栏。左边返回键(tb_tv_back)，中间标题(tb_tv_title + 下拉图标 tb_im_down)，右边文字按钮
 * (tb_tv_right)、图片按钮(tb_im_right)或带框的头像(tb_riv_right)，左边还可放文字(tb_tv_left)、
 * 图片(tb_im_left)和天气(城市、温度、图标)。
 * <p>
 * 布局属性(命名空间 res-auto)：tb_titleText 标题文字；tb_leftImage 左侧图片，给出时显示 tb_im_left。
 */
public class TitleBar extends RelativeLayout {

    /** 返回键 */
    public TextView backTV;
    /** 标题 */
    public TextView titleTV;
    /** 标题右边的下拉图标 */
    public ImageView titleIM;
    /** 右边文字按钮 */
    public TextView rightTV;
    /** 左边文字按钮 */
    public TextView leftTV;
    /** 左边图片按钮 */
    public ImageView leftIM;
    /** 右边图片按钮 */
    public ImageView rightIM;
    /** 右边头像 */
    public RoundImageView rightRIV;
    /** 头像的框 */
    public View rightHeadFrameLL;
    /** 天气 */
    public View tq_rlayout;
    /**
     * Weather icon, city and temperature views, grouped under tq_rlayout.
     */
    public ImageView tianqi;
    public TextView tq_city;
    public TextView tq_txt;

    /**
     * Only the (Context, AttributeSet) constructor is defined. When attrs is null, no layout
     * attributes are read.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attaching to this makes the inflated views children of the bar, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        // A background already set from the layout is kept; the default color applies only when
        // none was given.
        if (getBackground() == null) {
            setBackgroundResource(R.color.tb_background);
        }
        // Each cast expects view_title_bar to hold that id with that type. A missing id leaves the
        // field null, and a setter using it would throw NullPointerException.
        backTV = (TextView) findViewById(R.id.tb_tv_back);
        titleTV = (TextView) findViewById(R.id.tb_tv_title);
        titleIM = (ImageView) findViewById(R.id.tb_im_down);
        rightTV = (TextView) findViewById(R.id.tb_tv_right);
        leftTV = (TextView) findViewById(R.id.tb_tv_left);
        leftIM = (ImageView) findViewById(R.id.tb_im_left);
        rightIM = (ImageView) findViewById(R.id.tb_im_right);
        rightRIV = (RoundImageView) findViewById(R.id.tb_riv_right);
        rightHeadFrameLL = findViewById(R.id.tb_fl_head_frame);
        tq_rlayout = findViewById(R.id.tb_rl_weather);
        tianqi = (ImageView) findViewById(R.id.tb_im_weather);
        tq_city = (TextView) findViewById(R.id.tb_tv_city);
        tq_txt = (TextView) findViewById(R.id.tb_tv_temperature);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
            String title = a.getString(R.styleable.TitleBar_tb_titleText);
            if (title != null) {
                titleTV.setText(title);
            }
            // 0 is returned when the attribute is absent, since no valid resource id is 0. In that
            // case tb_im_left keeps its layout visibility.
            int leftRes = a.getResourceId(R.styleable.TitleBar_tb_leftImage, 0);
            if (leftRes != 0) {
                leftIM.setImageResource(leftRes);
                leftIM.setVisibility(View.VISIBLE);
            }
            // A TypedArray must be recycled after use, so this happens once both attributes are
            // read.
            a.recycle();
        }
    }

    public void setTitleText(String title) {
        titleTV.setText(title);
    }

    /** 标题旁的下拉图标 */
    public void setTitleIMRes(int resId) {
        titleIM.setImageResource(resId);
        // Only setLeftText (for the back key) and setRightHeadFrameIsVisibility ever hide a view.
        // The other setters only make theirs visible.
        titleIM.setVisibility(View.VISIBLE);
    }

    /** 左边显示返回箭头 */
    public void setDrawableLeftBack() {
        // Text and left icon are set together, so the label and arrow always appear as a pair.
        backTV.setVisibility(View.VISIBLE);
        backTV.setText("返回");
        backTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tb_ic_back, 0, 0, 0);
    }

    /** 左边显示关闭图标 */
    public void setDrawableLeftClose() {
        backTV.setVisibility(View.VISIBLE);
        backTV.setText("关闭");
        backTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tb_ic_close, 0, 0, 0);
    }

    public void setRightText(String text) {
        rightTV.setText(text);
        rightTV.setVisibility(View.VISIBLE);
    }

    /** 左边显示文字按钮(代替返回键) */
    public void setLeftText(String text) {
        // Once hidden here, the back key shows again only through setDrawableLeftBack or
        // setDrawableLeftClose.
        leftTV.setText(text);
        leftTV.setVisibility(View.VISIBLE);
        backTV.setVisibility(View.GONE);
    }

    public void setRightIM(int resId) {
        rightIM.setImageResource(resId);
        rightIM.setVisibility(View.VISIBLE);
    }

    /** 头像框(登录后显示头像时) */
    public void setRightHeadFrameIsVisibility(boolean visible) {
        // Only the frame view's visibility changes; rightRIV's image is set by callers.
        rightHeadFrameLL.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
