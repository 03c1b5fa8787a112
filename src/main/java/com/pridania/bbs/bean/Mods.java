/*
 * Holder for one index module entry with a code, a name, an icon, data and a login requirement,
 * all kept as the strings received. Because requiredlogin is a string, any check on it must
 * compare text rather than a boolean.
 */
package com.pridania.bbs.bean;

/**
 * 首页的功能模块
 */
public class Mods {

    private String code;
    private String name;
    private String icon;
    private String data;
    private String requiredlogin;

    public Mods() {
        super();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getRequiredlogin() {
        return requiredlogin;
    }

    public void setRequiredlogin(String requiredlogin) {
        this.requiredlogin = requiredlogin;
    }
}
