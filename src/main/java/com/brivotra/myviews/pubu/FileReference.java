/*
 * Immutable holder of one waterfall item: a local image path plus its caption, view count and
 * favourite count, all kept as strings exactly as passed to the constructor.
 */
package com.brivotra.myviews.pubu;

/** 瀑布流的一张本地图片及其文字、浏览数、收藏数 */
public class FileReference {

    private String filePath;
    private String tv_content;
    private String tv_see_num;
    private String tv_show_num;

    public FileReference(String filePath, String tv_content, String tv_see_num, String tv_show_num) {
        this.filePath = filePath;
        this.tv_content = tv_content;
        this.tv_see_num = tv_see_num;
        this.tv_show_num = tv_show_num;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getTv_content() {
        return tv_content;
    }

    public String getTv_see_num() {
        return tv_see_num;
    }

    public String getTv_show_num() {
        return tv_show_num;
    }
}
