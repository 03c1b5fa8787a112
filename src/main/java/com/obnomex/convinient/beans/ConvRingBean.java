/*
 * Holds a ring's name, singer and playback link. The link also identifies the ring in
 * ConvRingModel, so two beans with the same link show the same play state.
 */
package com.obnomex.convinient.beans;

/**
 * 铃声推荐：铃声名称、歌手和播放地址
 */
public class ConvRingBean {

    private String name = "";
    private String singer = "";
    private String link = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
