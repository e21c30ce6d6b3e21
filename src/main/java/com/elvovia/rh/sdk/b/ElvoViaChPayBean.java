package com.elvovia.rh.sdk.b;

/**
 * 渠道支付结果。
 */
public class ElvoViaChPayBean {
}
