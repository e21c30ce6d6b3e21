/*
 * Carries every SDK outcome back to the game, through a generic onCallResult with a numeric code
 * and text, plus one dedicated method for each event.
 */
package com.elvovia.rh.sdk.i;

import android.view.KeyEvent;

import com.elvovia.rh.sdk.b.ElvoViaChPayBean;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;

/**
 * SDK 结果监听（初始化、登录、验证、支付、注销、切换账号、退出）。
 */
public interface IElvoViaOverallCallInter {
    void onCallResult(int result, String msg);

    void onLoginCallResult(String msg);

    void onPayResult(ElvoViaChPayBean payBean);

    void onTruthResult(ElvoViaLoginBean loginBean);

    /**
     * Overloaded: one form takes no message and the other takes a text message.
     */
    void onSwitchoverAccount();

    void onSwitchoverAccount(String msg);

    void onLogout();

    void onAffirmQuit();

    void onCancelQuit();

    void onKeyDowns(int keyCode, KeyEvent event);
}
