/*
 * Result of placing a top-up order, set once through the constructor and handed to
 * SCCPayFKListener.onPaySuccess; only the order id and payment page URL have getters.
 */
package com.velvaro.sys.sdk.bean;

/**
 * 充值下单结果
 */
public class SCPayFKBean {
    private String orderID;
    /** 支付页地址 */
    private String url;
    private String bindUrl;
    private int IDStatus;
    private boolean flag;

    public SCPayFKBean(String orderID, String url, String bindUrl, int IDStatus, boolean flag) {
        this.orderID = orderID;
        this.url = url;
        this.bindUrl = bindUrl;
        this.IDStatus = IDStatus;
        this.flag = flag;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getUrl() {
        return url;
    }
}
