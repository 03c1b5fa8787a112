/*
 * Mutable form model for profile completion: signature text, birth year, month and day,
 * relationship status and gender. The numeric fields start at 0 and the string fields at null
 * until their setters run. Gender is an int here, while NearPersonListBean keeps it as a string.
 */
package com.brivotra.near.bean;

/** 完善资料 */
public class UserInfoBean {

    private String sightml;
    private int birthyear;
    private int birthmonth;
    private int birthday;
    private String affectivestatus;
    private int gender;

    public String getSightml() {
        return sightml;
    }

    public void setSightml(String sightml) {
        this.sightml = sightml;
    }

    public int getBirthyear() {
        return birthyear;
    }

    public void setBirthyear(int birthyear) {
        this.birthyear = birthyear;
    }

    public int getBirthmonth() {
        return birthmonth;
    }

    public void setBirthmonth(int birthmonth) {
        this.birthmonth = birthmonth;
    }

    public int getBirthday() {
        return birthday;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public String getAffectivestatus() {
        return affectivestatus;
    }

    public void setAffectivestatus(String affectivestatus) {
        this.affectivestatus = affectivestatus;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
