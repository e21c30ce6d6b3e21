/*
 * Callback for a pop-up ad request; onSucess carries the ad, and the other two outcomes carry
 * nothing.
 */
package com.velvaro.sys.sdk.listener;

import com.velvaro.sys.sdk.bean.SCAdPopBean;

/**
 * 弹窗广告请求回调
 */
public interface SCCADShowListener {
    void onSucess(SCAdPopBean bean);

    void onFailure();

    void onError();
}
