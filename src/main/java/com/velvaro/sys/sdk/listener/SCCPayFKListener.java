/*
 * Top-up order callback: success carries the order, and two outcomes without arguments cover
 * failure and cancel or error.
 */
package com.velvaro.sys.sdk.listener;

import com.velvaro.sys.sdk.bean.SCPayFKBean;

/**
 * 充值下单回调
 */
public interface SCCPayFKListener {
    void onPaySuccess(SCPayFKBean bean);

    void onPayFailure();

    void onPayCancelOrError();
}
