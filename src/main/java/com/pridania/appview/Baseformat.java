/*
 * Reads a whole file into memory in 4 KB chunks and returns its bytes as one line of Base64 text.
 * Any read failure gives the empty string.
 */
package com.pridania.appview;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 文件与Base64文本之间的转换
 */
public class Baseformat {

    /**
     * 读取文件并编码为Base64文本；读取失败时返回空字符串
     */
    public static String endcodeBase64File(String path) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // NO_WRAP keeps the output on one line; for example, a 100-byte file becomes 136
            // characters with no newlines.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // Closed in finally, so the stream is released after success and after failure alike.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
