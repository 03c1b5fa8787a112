/*
 * Builds a dialog from R.layout.dlg_sure. The constructor drops the window title, then fills in
 * the layout's title, message and two button labels. Callers attach click handlers with
 * setOnClickListener using the two button ids; nothing in this class dismisses the dialog on a
 * click.
 */
package com.obnomex.groupon.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cyvimex.xjjbbs.R;

/**
 * 标题、内容和确定/取消两个按钮的对话框；按钮的点击由调用者用 setOnClickListener 设置。
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, String title, String msg, String okText, String cancelText) {
        super(context);
        // requestWindowFeature has to run before setContentView, or Android throws once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_sure);
        ((TextView) findViewById(R.id.ds_tv_title)).setText(title);
        ((TextView) findViewById(R.id.ds_tv_msg)).setText(msg);
        ((Button) findViewById(R.id.ds_btn_okBtn)).setText(okText);
        ((Button) findViewById(R.id.ds_btn_cancel)).setText(cancelText);
    }

    /** 给对话框里的按钮(R.id.ds_btn_okBtn、R.id.ds_btn_cancel)设置点击 */
    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        findViewById(viewId).setOnClickListener(listener);
    }
}
