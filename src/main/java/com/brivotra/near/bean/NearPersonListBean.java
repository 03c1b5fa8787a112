package com.brivotra.near.bean;

/** 附近的人（lbs_gotye list） */
public class NearPersonListBean {

    private String username;
    private String avatar;
    private String distance;
    private String age;
    private String gender;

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
