/*
 * Provides the app's folder paths on external storage, along with helpers that check storage
 * state, create folders and turn byte counts into readable sizes. DownloadingManager writes into
 * FILE_ROOT_APK, and Util writes crop output into FILE_ROOT_IMAGE.
 */
package com.Tools.DownloadTool;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * SD卡上的应用目录
 */
public class StroageUtils {

    /**
     * Worked out once, when the class loads, from the external storage directory at that moment.
     * Every constant below is a subfolder of this path.
     */
    public static final String FILE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Mocuze/";
    public static final String FILE_ROOT_APK = FILE_ROOT + "apk/";
    public static final String FILE_ROOT_DEFAULT = FILE_ROOT + "default/";
    public static final String FILE_ROOT_MUSIC = FILE_ROOT + "music/";
    public static final String FILE_ROOT_PIC = FILE_ROOT + "pic/";
    public static final String FILE_ROOT_IMAGE = FILE_ROOT + "image/";
    public static final String FILE_ROOT_BBS_CACHE = FILE_ROOT + "bbscache/";

    public static boolean isSDCardPresent() {
        String state = Environment.getExternalStorageState();
        // Read-only media also counts as present. isSdCardWriteAble, by contrast, requires the
        // storage to be fully mounted.
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static boolean isSdCardWriteAble() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean ExitsDir(String path) {
        return new File(path).isDirectory();
    }

    public static void createDir(String path) throws IOException {
        File dir = new File(path);
        // An existing directory is a no-op. This throws if the path exists as a plain file, or if
        // mkdirs cannot create it.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + path);
        }
    }

    /** 文件大小显示，如 1.5M */
    public static String size(long size) {
        DecimalFormat format = new DecimalFormat("0.0");
        // Example: 1572864 gives "1.5M", 1536 gives "1.5K", and 512 gives "512B" with no decimal.
        if (size >= 1024 * 1024) {
            return format.format(size / 1024f / 1024f) + "M";
        } else if (size >= 1024) {
            return format.format(size / 1024f) + "K";
        }
        return size + "B";
    }
}
