/*
 * Holds one topic row as a list Item with the item_topics layout; its id, name and image have
 * getters only and start at 0 or empty.
 */
package com.obnomex.game.item;

import com.cyvimex.xjjbbs.R;
import com.mp.item.Item;

/**
 * 专题列表的一行: 专题 id, 名称和图片。
 */
public class TopicsItem extends Item {

    private static final long serialVersionUID = 1L;

    private int tid;
    private String name = "";
    private String image = "";

    @Override
    public int getItemLayoutId() {
        return R.layout.item_topics;
    }

    public int getTid() {
        return tid;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
