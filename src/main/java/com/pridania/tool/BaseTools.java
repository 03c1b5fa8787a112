package com.pridania.tool;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕相关的小工具
 */
public class BaseTools {

    /**
     * 获取屏幕的宽度（像素）
     */
    public static int getWindowsWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
