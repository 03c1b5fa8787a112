package com.obnomex.game.Listener;

/**
 * 评论框的提交和收藏回调 (CommentViewWithShare)。
 */
public interface CommentSubmitListener {

    /**
     * The text typed into the comment box when the user taps submit.
     */
    void commentSubmit(String comment);

    /**
     * The share sheet's collect entry.
     */
    void collect();
}
