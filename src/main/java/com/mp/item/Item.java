package com.mp.item;

import java.io.Serializable;

/**
 * 列表条目的基类: 每个条目给出自己的布局, ItemAdapter 按这个布局生成行视图。
 * Serializable, so items can be passed with Intent.putExtra.
 */
public abstract class Item implements Serializable {

    /**
     * Fixed; changing it stops items serialized under the old value from being read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The layout of this item's row. Its root view extends MyLinearLayout or MyRelativeLayout
     * (com.obnomex.game.itemview), which bind the item in setObject.
     */
    public abstract int getItemLayoutId();
}
