/*
 * Holds one role report as plain mutable fields, set one by one before
 * ElvoViaVUser.submitExtraData sends the same bean both to the channel upload and to
 * ElvoViaVCSubmitExtra.submitExtraY.
 */
package com.elvovia.rh.sdk.b;

/**
 * 角色上报数据，由 Channel.report 填入，ElvoViaVCSubmitExtra 读取。
 */
public class ElvoViaUserExtraBean {
    /**
     * Read by ElvoViaVUser.submitExtraData, where 5 means leaving the game and makes it wait up to
     * 3 seconds for the report thread.
     */
    private int dataType;
    private String suid;
    private String username;
    private int serverID;
    /**
     * Kept as text, and passed to the channel role info as is.
     */
    private String roleLevel;
    /**
     * Sent to the channel upload as text, built with "" + moneyNum, so 300 goes out as "300".
     */
    private int moneyNum;
    private String serverName;
    /**
     * Role identity for the report; nothing here checks that it is non-null.
     */
    private String roleID;
    private String roleName;
    private String roleGameName;
    private String others;
    private String gameName;
    private String mroleCTime;
    private String roleLevelMTime;

    public int getDataType() { return dataType; }
    public void setDataType(int dataType) { this.dataType = dataType; }
    public void setSuid(String suid) { this.suid = suid; }
    public void setUsername(String username) { this.username = username; }
    public int getServerID() { return serverID; }
    public void setServerID(int serverID) { this.serverID = serverID; }
    public String getRoleLevel() { return roleLevel; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public int getMoneyNum() { return moneyNum; }
    public void setMoneyNum(int moneyNum) { this.moneyNum = moneyNum; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getRoleID() { return roleID; }
    public void setRoleID(String roleID) { this.roleID = roleID; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getRoleGameName() { return roleGameName; }
    public void setRoleGameName(String roleGameName) { this.roleGameName = roleGameName; }
    public String getOthers() { return others; }
    public void setOthers(String others) { this.others = others; }
    public String getGameName() { return gameName; }
    public void setGameName(String gameName) { this.gameName = gameName; }
    public void setMroleCTime(String mroleCTime) { this.mroleCTime = mroleCTime; }
    public void setRoleLevelMTime(String roleLevelMTime) { this.roleLevelMTime = roleLevelMTime; }
}
