/*
 * Holds nickname with a getter only, so only reflection can set it.
 */
package com.brivotra.entity;

/** QQ 用户信息 */
public class QQInfo {

    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
