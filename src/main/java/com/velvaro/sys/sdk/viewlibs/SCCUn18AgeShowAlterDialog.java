/*
 * Shows an alert on the SDK's current activity with a single confirm button, after logging the
 * message. The caller's listener decides what confirming does.
 */
package com.velvaro.sys.sdk.viewlibs;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.utils.SCCLogger;

/**
 *  未满18周岁的限制提示：只有一个按钮，点击后交给调用者处理（如退出登录）
 */
public class SCCUn18AgeShowAlterDialog {

    public static void show(String msg, DialogInterface.OnClickListener listener) {
        SCCLogger.i("未满18周岁提示：" + msg);
        // Built on ElvoViaCenterSDK.getActivity(), so a live activity must be set there when show
        // is called.
        AlertDialog.Builder builder = new AlertDialog.Builder(ElvoViaCenterSDK.getActivity());
        builder.setTitle("健康游戏提示");
        builder.setMessage(msg);
        // 必须点击按钮
        builder.setCancelable(false);
        builder.setPositiveButton("确定", listener);
        builder.show();
    }
}
