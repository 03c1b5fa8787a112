package com.brivotra.myviews.pubu;

/**
 * 瀑布流一列的信息：列宽（像素）
 */
public class FlowTag {

    private int itemWidth;

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }
}
