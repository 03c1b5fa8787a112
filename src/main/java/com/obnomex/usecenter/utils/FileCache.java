/*
 * Lazily created singleton that writes bitmaps as JPEG files into the folder named by
 * StroageUtils.FILE_ROOT_IMAGE. It creates the folder when constructed and again before each
 * write.
 */
package com.obnomex.usecenter.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.Tools.DownloadTool.StroageUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片保存到SD卡
 */
public class FileCache {

    private static FileCache instance;

    private File dir;

    private FileCache() {
        dir = new File(StroageUtils.FILE_ROOT_IMAGE);
        dir.mkdirs();
    }

    /**
     * synchronized so two threads calling first at the same time still get a single instance.
     */
    public static synchronized FileCache getInstance() {
        if (instance == null) {
            instance = new FileCache();
        }
        return instance;
    }

    /**
     * The context is ignored; this returns the same singleton.
     */
    public static FileCache getInstance(Context context) {
        return getInstance();
    }

    /** 保存为JPEG，返回文件路径 */
    public String addBitmapToSdCard(Bitmap bitmap) {
        // The name is the current time in milliseconds, so two saves in the same millisecond share
        // one file name.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // Quality 90 on JPEG's 0–100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on any failure, so callers check the path before using it.
            return null;
        }
        return file.getAbsolutePath();
    }
}
