/*
 * Lazily creates one shared ad plugin with double-checked locking; init only writes a debug log
 * line.
 */
package com.elvovia.rh.sdk.p;

import com.elvovia.rh.sdk.u.LogUtils;

/**
 * 广告插件。
 */
public class ElvoViaVAD {
    /**
     * volatile, so the unlocked first check in getInstance never sees a partly constructed object.
     */
    private static volatile ElvoViaVAD instance;

    public static ElvoViaVAD getInstance() {
        if (instance == null) {
            synchronized (ElvoViaVAD.class) {
                if (instance == null) {
                    instance = new ElvoViaVAD();
                }
            }
        }
        return instance;
    }

    public void init() {
        LogUtils.getInstance().d("广告插件初始化");
    }
}
