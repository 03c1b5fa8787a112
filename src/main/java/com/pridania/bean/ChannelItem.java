/*
 * Serializable forum channel record whose fields mirror the id, name, orderId and selected columns
 * of the channel table.
 */
package com.pridania.bean;

import java.io.Serializable;

/**
 * 论坛频道：id 为版块 fid，orderId 为排列顺序，selected 为 1 时是用户订阅的频道
 */
public class ChannelItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private int orderId;
    /**
     * Boxed so it can be null, which it stays after the no-argument constructor until setSelected
     * is called. The four-argument constructor always boxes a value.
     */
    private Integer selected;

    public ChannelItem() {
    }

    public ChannelItem(int id, String name, int orderId, int selected) {
        this.id = id;
        this.name = name;
        this.orderId = orderId;
        this.selected = Integer.valueOf(selected);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }
}
