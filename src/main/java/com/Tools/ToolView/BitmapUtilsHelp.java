/*
 * Builds a new BitmapUtils on each call, showing the given drawable resource both while an image
 * loads and when it fails.
 */
package com.Tools.ToolView;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * 生成带默认图的 BitmapUtils：加载中和加载失败时都显示 defaultRes
 */
public class BitmapUtilsHelp {

    public static BitmapUtils getImage(Context context, int defaultRes) {
        BitmapUtils bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadingImage(defaultRes);
        bitmapUtils.configDefaultLoadFailedImage(defaultRes);
        return bitmapUtils;
    }
}
