/*
 * Lazily created singleton whose login only logs and shows a short toast on the Activity stored by
 * the SDK.
 */
package com.velvaro.sys.sdk.tap;

import android.widget.Toast;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.utils.SCCLogger;

/**
 *  Tap登录入口。Tap登录是外部的登录服务，这里没有接入：isOpenTap为false，登录页不显示Tap按钮，
 *  login()只提示不可用。
 */
public class ElvoViaVTap {

    public static boolean isOpenTap = false;

    private static ElvoViaVTap instance = null;

    public static ElvoViaVTap getInstance() {
        if (instance == null) {
            instance = new ElvoViaVTap();
        }
        return instance;
    }

    public void login() {
        SCCLogger.i("Tap登录未接入，不可用");
        // Needs ElvoViaCenterSDK.init to have stored an Activity first, since the toast uses it as
        // its context.
        Toast.makeText(ElvoViaCenterSDK.getActivity(), "Tap登录暂不可用", Toast.LENGTH_SHORT).show();
    }
}
