/*
 * Holds one account's fields in memory. LoginInfo fills it from a login reply and makes it the
 * current user, and the request classes read its auth and uid from there.
 */
package com.obnomex.usecenter.item;

import java.io.Serializable;

/**
 * 用户帐号，对应本地数据库account表的一行；status "1"为当前登录帐号，"0"为保存的其它帐号
 */
public class UserItem implements Serializable {

    /**
     * Fixed serialization version; serialized copies stay readable only while it matches.
     */
    private static final long serialVersionUID = 1L;

    private String uid = "";
    private String status = "";
    private String userName = "";
    private String password = "";
    private String avatar = "";
    private String auth = "";
    private String ttauth = "";

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returns the same userName as getUserName.
     */
    public String getUsername() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * password and ttauth are only written; the class has no getter for either.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setTtauth(String ttauth) {
        this.ttauth = ttauth;
    }
}
