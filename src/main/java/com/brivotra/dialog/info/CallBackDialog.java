/*
 * Abstract pair of callbacks; both receive the dialog's trimmed text.
 */
package com.brivotra.dialog.info;

/** 输入框对话框的回调：确定时带回输入的内容，取消时也带回当前内容 */
public abstract class CallBackDialog {

    public abstract void yes_btn(String msg);

    public abstract void no_btn(String msg);
}
