/*
 * Stores the day/night choice as an int in a private preferences file and maps it to a theme
 * through SKIN_RES.
 */
package com.obnomex.usecenter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridaLio.ConstString;
import com.cyvimex.xjjbbs.R;

/**
 * 日间/夜间皮肤设置
 */
public class SkinSettingManager {

    /**
     * Index 0 is the day theme and 1 the night theme; getSkinType's value indexes this array.
     */
    private static final int[] SKIN_RES = {R.style.AppTheme_Day, R.style.AppTheme_Night};

    private SharedPreferences preferences;

    public SkinSettingManager(Context context) {
        preferences = context.getSharedPreferences(ConstString.SPF.SPF_SKIN, Context.MODE_PRIVATE);
    }

    /** 0日间，1夜间 */
    public int getSkinType() {
        return preferences.getInt(ConstString.SPF.SPF_IS_NORMAL, 0);
    }

    public int getCurrentSkinRes() {
        // The stored value must be 0 or 1 to be a valid index.
        return SKIN_RES[getSkinType()];
    }

    /** 切换皮肤，返回新皮肤的主题 */
    public int toggleSkins() {
        // 1 − type flips 0 to 1 and 1 to 0. commit writes before returning, so getCurrentSkinRes
        // reads the new value.
        preferences.edit().putInt(ConstString.SPF.SPF_IS_NORMAL, 1 - getSkinType()).commit();
        return getCurrentSkinRes();
    }
}
