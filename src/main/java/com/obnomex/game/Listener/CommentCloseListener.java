/*
 * One-method callback for closing the comment box.
 */
package com.obnomex.game.Listener;

/**
 * 评论框关闭回调 (CommentViewWithShare)。
 */
public interface CommentCloseListener {

    void close();
}
