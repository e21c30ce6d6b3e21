/*
 * Result of the minors' play-time check; each outcome carries a message string.
 */
package com.velvaro.sys.sdk.listener;

/**
 * 未成年游戏时间检查回调
 */
public interface SCCUn18AgeAstrictListener {
    void onSuccess(String msg);

    void onFailure(String msg);
}
