/*
 * Inflates the app-info header and keeps its icon, three text lines and four flag checkboxes. The
 * caller loads the icon through getIcon. It sets the name, size and supported-system text with
 * setAppInfo and sets the four flags with setChecked. Each flag is checked only for the exact
 * string "1".
 */
package com.obnomex.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvimex.xjjbbs.R;

/**
 * 应用详情页顶部的应用信息: 图标, 名称, 大小, 支持的系统, 以及 内购/广告/游戏中心/中文 四个标记。
 */
public class DownloadAppInfos extends LinearLayout {

    private ImageView iconIV;
    private TextView nameTV;
    private TextView sizeTV;
    private TextView supportTV;
    private CheckBox iapCB;
    private CheckBox adCB;
    private CheckBox gameCenterCB;
    private CheckBox chineseCB;

    public DownloadAppInfos(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.download_app_infos, this);
        iconIV = (ImageView) findViewById(R.id.dai_iv_icon);
        nameTV = (TextView) findViewById(R.id.dai_tv_name);
        sizeTV = (TextView) findViewById(R.id.dai_tv_size);
        supportTV = (TextView) findViewById(R.id.dai_tv_support);
        iapCB = (CheckBox) findViewById(R.id.dai_cb_iap);
        adCB = (CheckBox) findViewById(R.id.dai_cb_ad);
        gameCenterCB = (CheckBox) findViewById(R.id.dai_cb_gamecenter);
        chineseCB = (CheckBox) findViewById(R.id.dai_cb_chinese);
    }

    /**
     * The ImageView is handed out so the caller can load the icon into it itself; this class never
     * sets an image.
     */
    public ImageView getIcon() {
        return iconIV;
    }

    public void setAppInfo(String name, String size, String support) {
        nameTV.setText(name);
        // The size and support values are shown after fixed Chinese labels and are not formatted,
        // so size shows exactly as given.
        sizeTV.setText("大小: " + size);
        supportTV.setText("支持: " + support);
    }

    /**
     * Each flag is "1" when the app has it.
     */
    public void setChecked(String iapflag, String adflag, String isGameCenterEnabled, String isChineseSupport) {
        // Calling equals on the literal keeps a null flag from throwing; null, "0", "true" or any
        // other value leaves the box unchecked.
        iapCB.setChecked("1".equals(iapflag));
        adCB.setChecked("1".equals(adflag));
        gameCenterCB.setChecked("1".equals(isGameCenterEnabled));
        chineseCB.setChecked("1".equals(isChineseSupport));
    }
}
