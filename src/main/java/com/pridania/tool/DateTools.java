/*
 * Turns a timestamp in seconds into a yyyy-MM-dd string.
 */
package com.pridania.tool;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间戳转换工具
 */
public class DateTools {

    /**
     * 将秒级时间戳转换为 年-月-日 格式；不是数字时原样返回
     */
    public static String getStrTime_ymd(String cc_time) {
        if (TextUtils.isEmpty(cc_time)) {
            return "";
        }
        try {
            // Spaces around the value are trimmed, and anything that is not a whole number, such
            // as 12.5, is returned unchanged. Seconds are multiplied by 1000 because Date takes
            // milliseconds, and the date is formatted in the default time zone.
            long lcc_time = Long.parseLong(cc_time.trim());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(new Date(lcc_time * 1000L));
        } catch (NumberFormatException e) {
            return cc_time;
        }
    }
}
