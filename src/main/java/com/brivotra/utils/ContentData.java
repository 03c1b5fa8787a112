/*
 * Holds app-wide values and small helpers: a version code field, a shared date-time formatter, a
 * login check and a title trimmer that cuts text to at most 80 UTF-8 bytes.
 */
package com.brivotra.utils;

import android.text.TextUtils;

import com.pridania.app.AppApplication;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;

/**
 * 公共数据
 */
public class ContentData {

    /** 主题标题最多字节数 */
    private static final int SUBJECT_MAX_BYTES = 80;

    public static int myAppVerCode = 0;

    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String uuid32len() {
        return StringUtils.uuid32len();
    }

    /** 是否已登录 */
    public static boolean isLogin() {
        // Logged in means a user item exists and its auth is non-empty.
        return AppApplication.userItem != null && !TextUtils.isEmpty(AppApplication.userItem.getAuth());
    }

    /** 按字节截取标题 */
    public static String subStringByByte(String str) {
        // Drops one character at a time from the end until the UTF-8 length fits. Example: 30
        // Chinese characters are 90 bytes, so dropping four leaves 26 characters, or 78 bytes.
        if (str == null) {
            return null;
        }
        Charset utf8 = Charset.forName("UTF-8");
        int end = str.length();
        while (str.substring(0, end).getBytes(utf8).length > SUBJECT_MAX_BYTES) {
            end--;
        }
        return str.substring(0, end);
    }
}
