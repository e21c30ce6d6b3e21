/*
 * Turns a game payment request into a channel order and then shows the payment page. pay copies
 * the bean into a string map, starts SCCPayFKTast with the SDK's current Activity and, on success,
 * opens SCCWebViewActivity with the returned url. Failure and cancellation are only logged, so the
 * game hears nothing from here. isSupport answers true only for "pay".
 */
package com.elvovia.rh.sdk.p;

import android.app.Activity;
import android.content.Intent;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.u.LogUtils;
import com.velvaro.sys.sdk.activity.SCCWebViewActivity;
import com.velvaro.sys.sdk.bean.SCPayFKBean;
import com.velvaro.sys.sdk.listener.SCCPayFKListener;
import com.velvaro.sys.sdk.task.SCCPayFKTast;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付插件：向渠道下单，再打开返回的支付页。
 */
public class ElvoViaVPay {
    private static volatile ElvoViaVPay instance;

    public static ElvoViaVPay getInstance() {
        if (instance == null) {
            synchronized (ElvoViaVPay.class) {
                if (instance == null) {
                    instance = new ElvoViaVPay();
                }
            }
        }
        return instance;
    }

    public void init() {
        LogUtils.getInstance().d("支付插件初始化");
    }

    public void pay(ElvoViaPayParamsBean bean) {
        // Relies on the bean's toString for the log text.
        LogUtils.getInstance().i("调用支付：" + bean);
        // The keys here are the names the channel order task receives; renaming one changes the
        // request.
        Map<String, String> params = new HashMap<>();
        // String getters are stored as they are, so a null field becomes a null map value.
        params.put("cpOrderID", bean.getOrderID());
        params.put("productId", bean.getProductId());
        params.put("productName", bean.getProductName());
        params.put("productDesc", bean.getProductDesc());
        // "" + forces numeric fields to text; the exact text depends on the getter's type.
        params.put("price", "" + bean.getPrice());
        params.put("buyNum", "" + bean.getBuyNum());
        params.put("coinNum", "" + bean.getCoinNum());
        params.put("roleId", bean.getRoleId());
        params.put("roleName", bean.getRoleName());
        params.put("roleLevel", "" + bean.getRoleLevel());
        params.put("serverId", bean.getServerId());
        params.put("serverName", bean.getServerName());
        params.put("vip", bean.getVip());
        params.put("extension", bean.getExtension());
        // Read once, before the order starts; the success callback opens the page from this same
        // Activity even if the game has moved on.
        final Activity activity = ElvoViaVSDK.getInstance().getActivity();
        new SCCPayFKTast(activity, params, new SCCPayFKListener() {
            @Override
            public void onPaySuccess(SCPayFKBean payBean) {
                LogUtils.getInstance().i("下单成功：" + payBean.getOrderID());
                Intent intent = new Intent(activity, SCCWebViewActivity.class);
                // The payment page reads its address from the "urls" extra, so the key must match
                // on both sides.
                intent.putExtra("urls", payBean.getUrl());
                activity.startActivity(intent);
            }

            @Override
            public void onPayFailure() {
                // Only logged: the game is not notified of the failed order.
                LogUtils.getInstance().e("下单失败");
            }

            @Override
            public void onPayCancelOrError() {
                // Also only logged, with no result to the game.
                LogUtils.getInstance().e("下单异常");
            }
        }).start();
    }

    /**
     * The plugin reports support for the "pay" function code alone.
     */
    public boolean isSupport(String funcCode) {
        return "pay".equals(funcCode);
    }
}
