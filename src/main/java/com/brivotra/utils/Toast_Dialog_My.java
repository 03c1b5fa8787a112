/*
 * Shows short toasts and a one-button alert dialog on the given context; the two-argument toshow
 * swaps in the default text when the message is empty.
 */
package com.brivotra.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息：Toast与单按钮对话框
 */
public class Toast_Dialog_My {

    private Context context;

    public Toast_Dialog_My(Context context) {
        this.context = context;
    }

    public void toshow(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** msg为空时显示defaultMsg */
    public void toshow(String msg, String defaultMsg) {
        toshow(StringUtils.isEmpty(msg) ? defaultMsg : msg);
    }

    public void toDialog(String msg) {
        MyDialogOneButton("提示信息", msg, true);
    }

    /**
     * The OK button has no listener, so it only closes the dialog; cancelable controls whether the
     * back key can dismiss it.
     */
    public void MyDialogOneButton(String title, String msg, boolean cancelable) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setCancelable(cancelable).setPositiveButton("确定", null).show();
    }
}
