/*
 * Lazily creates one shared download plugin with double-checked locking; init does nothing beyond
 * a debug log line.
 */
package com.elvovia.rh.sdk.p;

import com.elvovia.rh.sdk.u.LogUtils;

/**
 * 下载插件。
 */
public class ElvoViaVDownload {
    /**
     * volatile, which keeps the double-checked read in getInstance correct across threads.
     */
    private static volatile ElvoViaVDownload instance;

    public static ElvoViaVDownload getInstance() {
        if (instance == null) {
            synchronized (ElvoViaVDownload.class) {
                if (instance == null) {
                    instance = new ElvoViaVDownload();
                }
            }
        }
        return instance;
    }

    public void init() {
        LogUtils.getInstance().d("下载插件初始化");
    }
}
