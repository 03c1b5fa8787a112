/*
 * Wraps Util.getScreenWidth so callers can ask for the screen width in pixels.
 */
package com.pridania.tool;

import android.app.Activity;

import com.Tools.UtilTool.Util;

/**
 * 屏幕相关的小工具
 */
public class BaseTools {

    /**
     * 获取屏幕的宽度（像素）
     */
    public static int getWindowsWidth(Activity activity) {
        return Util.getScreenWidth();
    }
}
