package com.elvovia.rh.sdk.i;

/**
 * 支付状态监听，通过 ElvoViaVSDK.setGoPay 注册。
 */
public interface IElvoViaPayStateByGone {
}
