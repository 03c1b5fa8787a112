/*
 * Holds a number's display name and phone text. Both start empty, and ConvPhoneActivity treats an
 * empty phone as nothing to dial.
 */
package com.obnomex.convinient.beans;

/**
 * 常用号码：名称和电话
 */
public class ConvPhoneBean {

    private String name = "";
    private String phone = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
