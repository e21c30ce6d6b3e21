/*
 * Lazily creates one shared push plugin with double-checked locking; init does nothing beyond a
 * debug log line.
 */
package com.elvovia.rh.sdk.p;

import com.elvovia.rh.sdk.u.LogUtils;

/**
 * 推送插件。
 */
public class ElvoViaVPush {
    /**
     * volatile, so the unlocked first check in getInstance never sees a partly built instance.
     */
    private static volatile ElvoViaVPush instance;

    public static ElvoViaVPush getInstance() {
        if (instance == null) {
            synchronized (ElvoViaVPush.class) {
                if (instance == null) {
                    instance = new ElvoViaVPush();
                }
            }
        }
        return instance;
    }

    public void init() {
        LogUtils.getInstance().d("推送插件初始化");
    }
}
