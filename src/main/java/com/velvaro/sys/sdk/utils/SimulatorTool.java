/*
 * Lazily created singleton with an emulator check based only on Build constants.
 */
package com.velvaro.sys.sdk.utils;

import android.content.Context;
import android.os.Build;

/**
 * 模拟器检测
 */
public class SimulatorTool {

    private static SimulatorTool instance;

    public static SimulatorTool instance() {
        if (instance == null) {
            instance = new SimulatorTool();
        }
        return instance;
    }

    /**
     * 按系统构建信息判断是否运行在模拟器上
     */
    public boolean simulator(Context context, int type) {
        // Any one marker is enough: a device reporting HARDWARE ranchu gives true even with a
        // normal fingerprint and model. PRODUCT is matched with contains, so any product name that
        // includes sdk counts.
        boolean result = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE)
                || Build.PRODUCT.contains("sdk");
        SCCLogger.i("模拟器检测(" + type + ")：" + result);
        return result;
    }
}
