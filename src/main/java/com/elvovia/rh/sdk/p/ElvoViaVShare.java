/*
 * Lazily creates one shared share plugin with double-checked locking; init does nothing beyond a
 * debug log line.
 */
package com.elvovia.rh.sdk.p;

import com.elvovia.rh.sdk.u.LogUtils;

/**
 * 分享插件。
 */
public class ElvoViaVShare {
    /**
     * volatile, which keeps the double-checked read in getInstance correct across threads.
     */
    private static volatile ElvoViaVShare instance;

    public static ElvoViaVShare getInstance() {
        if (instance == null) {
            synchronized (ElvoViaVShare.class) {
                if (instance == null) {
                    instance = new ElvoViaVShare();
                }
            }
        }
        return instance;
    }

    public void init() {
        LogUtils.getInstance().d("分享插件初始化");
    }
}
