/*
 * Declares two callbacks with no arguments or return value; each implementer decides what they do.
 */
package com.pridania.view.intface;

/**
 * 列表是否可以下拉刷新的回调：yesReflush 表示可以刷新，noReflus 表示暂不刷新
 */
public interface PullNoReflush {

    void yesReflush();

    void noReflus();
}
