/*
 * Login result callback, registered through ElvoViaCenterSDK.setSCCLoginListener; only success
 * carries the user.
 */
package com.velvaro.sys.sdk.listener;

import com.velvaro.sys.sdk.bean.SCUserBean;

/**
 * 渠道登录结果回调
 */
public interface SCCLoginListener {
    void onSuccess(SCUserBean bean);

    void onFailure();
}
