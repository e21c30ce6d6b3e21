/*
 * Plain mutable bean whose fields mirror the pay JSON keys, plus coinNum. It has getters and
 * setters for each field and a toString that lists every field for logging.
 */
package com.elvovia.rh.sdk.b;

/**
 * 支付参数，由 Channel.toPay 从支付 JSON 填入。
 */
public class ElvoViaPayParamsBean {
    private int buyNum;
    /**
     * coinNum has no key in the JSON built by AbstractSDK.pay, so it stays 0 unless something sets
     * it.
     */
    private int coinNum;
    private String extension;
    private int price;
    private String productId;
    private String productName;
    private String productDesc;
    private String roleId;
    private int roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * vip is a String here, while PayOrder and the pay JSON carry it as an int, so whoever fills
     * it must convert it, e.g. 1 to "1".
     */
    private String vip;
    /**
     * The order id is carried through from the game's order without change.
     */
    private String orderID;

    public int getBuyNum() { return buyNum; }
    public void setBuyNum(int buyNum) { this.buyNum = buyNum; }
    public int getCoinNum() { return coinNum; }
    public void setCoinNum(int coinNum) { this.coinNum = coinNum; }
    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductDesc() { return productDesc; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public int getRoleLevel() { return roleLevel; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getVip() { return vip; }
    public void setVip(String vip) { this.vip = vip; }
    public String getOrderID() { return orderID; }
    public void setOrderID(String orderID) { this.orderID = orderID; }

    @Override
    public String toString() {
        // Prints the fields in this order: order id, product, amounts, role, server, vip and
        // extension. Null fields print as null.
        return "ElvoViaPayParamsBean{orderID=" + orderID + ", productId=" + productId + ", productName=" + productName
                + ", productDesc=" + productDesc + ", price=" + price + ", buyNum=" + buyNum + ", coinNum=" + coinNum
                + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", serverId=" + serverId + ", serverName=" + serverName + ", vip=" + vip
                + ", extension=" + extension + "}";
    }
}
