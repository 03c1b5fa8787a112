/*
 * Shows a short toast through the application context. String.valueOf turns a null msg into
 * "null".
 */
package com.obnomex.usecenter.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public class CustomToast {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), String.valueOf(msg), Toast.LENGTH_SHORT).show();
    }
}
