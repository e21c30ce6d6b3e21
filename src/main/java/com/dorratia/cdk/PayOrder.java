/*
 * Plain holder of the game's order. AbstractSDK.pay copies every field into the pay JSON under the
 * same name, so renaming a field or a key there changes what the channel reads.
 */
package com.dorratia.cdk;

/**
 * 游戏的支付订单；AbstractSDK.pay 把它转成 Channel.toPay 读取的支付 JSON。
 */
public class PayOrder {
    private int buyNum;
    private String extension;
    /**
     * price, buyNum, roleLevel and vip are ints here and go into the JSON as numbers. The pay
     * params bean keeps vip as a String.
     */
    private int price;
    private String productId;
    private String productName;
    private String productDesc;
    private String roleId;
    private int roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    private int vip;
    /**
     * The order id is chosen by the game; GameActivity makes it differ per tap by adding the
     * current time. String fields left unset stay null and are left out of the pay JSON.
     */
    private String orderID;

    public int getBuyNum() { return buyNum; }
    public void setBuyNum(int buyNum) { this.buyNum = buyNum; }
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
    public int getVip() { return vip; }
    public void setVip(int vip) { this.vip = vip; }
    public String getOrderID() { return orderID; }
    public void setOrderID(String orderID) { this.orderID = orderID; }
}
