/*
 * Role name, level, server and money, all kept as strings and set once through the constructor for
 * reporting the player's role.
 */
package com.velvaro.sys.sdk.bean;

/**
 * 上报的角色信息
 */
public class SCRoleInfo {
    private String roleName;
    private String roleLevel;
    private String roleServer;
    private String roleMoney;

    /**
     * Arguments are stored as given, so null values reach the getters unchanged.
     */
    public SCRoleInfo(String roleName, String roleLevel, String roleServer, String roleMoney) {
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.roleServer = roleServer;
        this.roleMoney = roleMoney;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleServer() {
        return roleServer;
    }

    public String getRoleMoney() {
        return roleMoney;
    }
}
