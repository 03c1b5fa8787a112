/*
 * Holds one waterfall column's item width, fixed at construction.
 */
package com.brivotra.myviews.pubu;

/** 瀑布流一列：列宽（像素） */
public class FlowTag {

    private int itemWidth;

    public FlowTag(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public int getItemWidth() {
        return itemWidth;
    }
}
