/*
 * Plain holder of one role's details for report. Every field, even level, money and creation time,
 * is a String, so the game formats numbers itself, e.g. "12" for level 12.
 */
package com.dorratia.cdk;

/**
 * 游戏角色信息，用于角色上报。
 */
public class RoleInfo {
    private String areaId;
    private String areaName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String familyName;
    private String vipGrade;
    private String moneyNum;
    private String createTime;

    public String getAreaId() { return areaId; }
    public void setAreaId(String areaId) { this.areaId = areaId; }
    public String getAreaName() { return areaName; }
    public void setAreaName(String areaName) { this.areaName = areaName; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getRoleLevel() { return roleLevel; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public String getFamilyName() { return familyName; }
    public void setFamilyName(String familyName) { this.familyName = familyName; }
    public String getVipGrade() { return vipGrade; }
    public void setVipGrade(String vipGrade) { this.vipGrade = vipGrade; }
    public String getMoneyNum() { return moneyNum; }
    public void setMoneyNum(String moneyNum) { this.moneyNum = moneyNum; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }

    @Override
    public String toString() {
        // Lists every field by name for logging; unset fields print as null.
        return "RoleInfo{areaId=" + areaId + ", areaName=" + areaName + ", roleId=" + roleId
                + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", familyName=" + familyName
                + ", vipGrade=" + vipGrade + ", moneyNum=" + moneyNum + ", createTime=" + createTime + "}";
    }
}
