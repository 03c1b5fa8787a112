/*
 * Holds openid with a getter only, so only reflection can set it.
 */
package com.brivotra.entity;

/** QQ 登录结果 */
public class QQBean {

    private String openid;

    public String getOpenid() {
        return openid;
    }
}
