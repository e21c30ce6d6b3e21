/*
 * Result of a fused login check. The no-argument constructor builds a failed result and the
 * seven-argument one a successful result; the getters read the fields back.
 */
package com.elvovia.rh.sdk.b;

/**
 * 融合登录验证结果。无参构造表示验证失败：isSuc() 为 false，字符串字段为 ""。
 */
public class ElvoViaLoginBean {
    private boolean suc;
    private int userID;
    /**
     * The string fields start as empty strings, so getters on a failed result return "" rather
     * than null.
     */
    private String sdkUserID = "";
    private String username = "";
    private String sdkUserName = "";
    private String token = "";
    private String extension = "";
    private String suid = "";
    /**
     * Neither constructor sets these two fields, so both stay 0 until their setters are called.
     */
    private int isBindCard;
    private int statusIDC;

    public ElvoViaLoginBean() {
        this.suc = false;
    }

    public ElvoViaLoginBean(int userID, String sdkUserID, String username, String sdkUserName, String token,
                            String extension, String suid) {
        this.suc = true;
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUserName = sdkUserName;
        this.token = token;
        this.extension = extension;
        this.suid = suid;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getToken() {
        return token;
    }

    public String getSuid() {
        return suid;
    }

    public String getUsername() {
        return username;
    }

    /** 融合平台的用户 id（userID 的文本形式） */
    public String getFuseUserID() {
        // A failed result has userID 0, so this returns "0".
        return String.valueOf(userID);
    }

    public int getUserID() {
        return userID;
    }

    public String getExtension() {
        return extension;
    }

    public int getIsBindCard() {
        return isBindCard;
    }

    public void setIsBindCard(int isBindCard) {
        this.isBindCard = isBindCard;
    }

    public int getStatusIDC() {
        return statusIDC;
    }

    public void setStatusIDC(int statusIDC) {
        this.statusIDC = statusIDC;
    }
}
