/*
 * Results the game receives: each method gets a code, where 0 means success, and a message.
 */
package com.dorratia.cdk;

/**
 * 游戏实现的结果回调。code 为 CODE_SUCCESS 表示成功，其余为失败（支付失败为 -995）。
 */
public interface DorratiaCallback {
    int CODE_SUCCESS = 0;
    int CODE_FAIL = -1;

    void onInitResult(int code, String msg);

    /** 成功时 msg 为登录 JSON：{"token","suid","username"} */
    void onLoginResult(int code, String msg);

    void onLogoutResult(int code, String msg);

    void onPayResult(int code, String msg);
}
