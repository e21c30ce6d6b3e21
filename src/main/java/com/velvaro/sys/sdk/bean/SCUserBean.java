/*
 * Mutable record of the channel user, filled through setters and stored by
 * ElvoViaCenterSDK.setScUserBean. String fields start as empty strings, so getters return an empty
 * string rather than null until something is set. The int fields start at 0.
 */
package com.velvaro.sys.sdk.bean;

/**
 * 渠道用户信息
 */
public class SCUserBean {
    private String userName = "";
    private String token = "";
    private String uid = "";
    /**
     * 0 means not set; ElvoViaCenterSDK.getUserID also returns 0 when no user bean is stored at
     * all.
     */
    private int userID;
    private String nickname = "";
    private String email = "";
    private String activeTime = "";
    private String createdTime = "";
    private String mobile = "";
    private int isBindCard;
    private int age;
    private String password = "";
    /** 0 账号/手机登录，1 token登录，2 注册，3 一键登录 */
    private int type;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        // Setters store whatever they get, including null, which replaces the empty-string
        // default; after that the matching getter returns null.
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIsBindCard() {
        return isBindCard;
    }

    public void setIsBindCard(int isBindCard) {
        this.isBindCard = isBindCard;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(int type) {
        this.type = type;
    }
}
