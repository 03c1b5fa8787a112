/*
 * One-method listener; implementers run their submit action when submit_click is called.
 */
package com.brivotra.infoustils;

/** 标题栏右侧按钮（提交）的回调 */
public interface CallBackForView {

    void submit_click();
}
