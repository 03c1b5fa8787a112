/*
 * Read-only record of one nearby person: id, name, avatar, distance, age and gender, all as
 * strings. It is Serializable so a whole row can be put into an Intent or Bundle.
 */
package com.brivotra.near.bean;

import java.io.Serializable;

/** 附近的人（lbs_gotye list）；点击一行时整条交给 NearPersonMsg_Acty */
public class NearPersonListBean implements Serializable {

    private String uid;
    private String username;
    private String avatar;
    private String distance;
    private String age;
    private String gender;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDistance() {
        return distance;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }
}
