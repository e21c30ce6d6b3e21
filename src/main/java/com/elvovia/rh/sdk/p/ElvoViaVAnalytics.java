/*
 * Lazily creates one shared analytics plugin with double-checked locking; init does nothing beyond
 * a debug log line.
 */
package com.elvovia.rh.sdk.p;

import com.elvovia.rh.sdk.u.LogUtils;

/**
 * 统计插件。
 */
public class ElvoViaVAnalytics {
    /**
     * volatile, which keeps the double-checked read in getInstance correct across threads.
     */
    private static volatile ElvoViaVAnalytics instance;

    public static ElvoViaVAnalytics getInstance() {
        if (instance == null) {
            synchronized (ElvoViaVAnalytics.class) {
                if (instance == null) {
                    instance = new ElvoViaVAnalytics();
                }
            }
        }
        return instance;
    }

    public void init() {
        LogUtils.getInstance().d("统计插件初始化");
    }
}
