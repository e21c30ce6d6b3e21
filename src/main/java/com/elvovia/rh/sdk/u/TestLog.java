/*
 * Writes one debug line under its own tag, apart from LogUtils, with null printed as text.
 */
package com.elvovia.rh.sdk.u;

import android.util.Log;

/**
 * 调试流程日志。
 */
public class TestLog {
    public static void setLogTest(String msg) {
        Log.d("ElvoViaTest", "" + msg);
    }
}
