/*
 * Writes all SDK logs under one tag through android.util.Log; setTestString maps a numeric level
 * onto d, i or e.
 */
package com.elvovia.rh.sdk.u;

import android.util.Log;

/**
 * 融合 SDK 日志输出。setTestString 的级别：1、2 调试，3 信息，4 错误。
 */
public class LogUtils {
    private static final String TAG = "ElvoVia";
    private static volatile LogUtils instance;

    public static LogUtils getInstance() {
        if (instance == null) {
            synchronized (LogUtils.class) {
                if (instance == null) {
                    instance = new LogUtils();
                }
            }
        }
        return instance;
    }

    public void d(String msg) {
        // "" + msg makes a null message print as "null".
        Log.d(TAG, "" + msg);
    }

    public void i(String msg) {
        Log.i(TAG, "" + msg);
    }

    public void e(String msg) {
        Log.e(TAG, "" + msg);
    }

    public void setTestString(int level, String msg) {
        // Levels above 4 also go to error, and 0 or negatives fall through to debug: 7 goes to e,
        // 3 to i and 0 to d.
        if (level >= 4) {
            e(msg);
        } else if (level == 3) {
            i(msg);
        } else {
            d(msg);
        }
    }
}
