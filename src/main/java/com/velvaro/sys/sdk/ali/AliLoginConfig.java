/*
 * Lazily created singleton that adds the user-agreement and privacy-policy links to the one-tap
 * phone login page. Both links are built from the current channel id, so ElvoViaCenterSDK.init
 * must run first; before that the id is an empty string.
 */
package com.velvaro.sys.sdk.ali;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.utils.SCCLogger;

/**
 * 本机号码一键登录授权页配置（各登录页类型共用）
 */
public class AliLoginConfig {

    private static AliLoginConfig instance;

    public static AliLoginConfig getInstance() {
        if (instance == null) {
            instance = new AliLoginConfig();
        }
        return instance;
    }

    /**
     * 授权页上展示本游戏的用户协议与隐私政策
     */
    public void initAliLoginConfig(PhoneNumberAuthHelper helper) {
        String userUrl = "https://sdk.gamecenter.example//api/protocol_as_user/" + ElvoViaCenterSDK.getChannelId() + ".do";
        String yinsiUrl = "https://sdk.gamecenter.example//api/protocol_as_yinsi/" + ElvoViaCenterSDK.getChannelId() + ".do";
        SCCLogger.i("一键登录授权页配置：" + userUrl + " " + yinsiUrl);
        helper.setAppPrivacy("《用户协议》", userUrl, "《隐私政策》", yinsiUrl);
    }
}
