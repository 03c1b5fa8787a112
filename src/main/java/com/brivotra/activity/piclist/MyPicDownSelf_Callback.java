/*
 * Receives a finished thumbnail together with the path it was requested for.
 */
package com.brivotra.activity.piclist;

import android.graphics.Bitmap;

/** 本地图片缩略图解码完成后的回调（在主线程调用） */
public interface MyPicDownSelf_Callback {

    void imageLoaded(Bitmap imageDrawable, String imageUrl);
}
