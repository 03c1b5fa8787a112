/*
 * Read-only friend entry holding a username and an avatar URL; nothing in the class sets them.
 */
package com.brivotra.near.bean;

/** 好友（space friends） */
public class GetFriendBean {

    private String username;
    private String avatar;

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }
}
