/*
 * One comment mapped by Gson from keys with the same names, avtar and from_channel spelled as they
 * are. Each field stays "" when its key is missing. getItemLayoutId ties the item to the
 * item_game_comment layout.
 */
package com.obnomex.game.item;

import com.cyvimex.xjjbbs.R;
import com.mp.item.Item;

/**
 * 一条应用评论: id, 头像, 用户名, 来源, 内容, 时间 (unix 秒)。
 */
public class GameCommentItem extends Item {

    private static final long serialVersionUID = 1L;

    private String id = "";
    private String username = "";
    private String avtar = "";
    private String from_channel = "";
    private String message = "";
    /**
     * Kept as a string of unix seconds; it is not parsed here.
     */
    private String dateline = "";

    @Override
    public int getItemLayoutId() {
        return R.layout.item_game_comment;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvtar() {
        return avtar;
    }

    public String getFrom_channel() {
        return from_channel;
    }

    public String getMessage() {
        return message;
    }

    public String getDateline() {
        return dateline;
    }
}
