/*
 * Only logs an info line for the enter-game status update and does nothing else.
 */
package com.velvaro.sys.sdk.viewlibs;

import com.velvaro.sys.sdk.utils.SCCLogger;

/**
 *  登录返回statusIDC==1时调用（更新：进入游戏）
 */
public class SCCDataUpdateUtils {

    public static void updateGoEnterGame() {
        SCCLogger.i("statusIDC==1，更新状态：进入游戏");
    }
}
