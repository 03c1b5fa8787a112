/*
 * Keeps at most one progress dialog in a static field; starting a new one first dismisses the
 * previous one.
 */
package com.obnomex.usecenter.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的对话框，同一时间只有一个
 */
public class ProgressDialogUtil {

    private static ProgressDialog progressDialog;

    public static void startProgressBar(Context context, String msg) {
        stopProgressBar();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        // Back can close it without stopProgressBar, which leaves the field set until the next
        // start or stop.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public static void stopProgressBar() {
        if (progressDialog != null) {
            try {
                // dismiss can throw once the dialog's window is gone. The field is cleared either
                // way.
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }
}
