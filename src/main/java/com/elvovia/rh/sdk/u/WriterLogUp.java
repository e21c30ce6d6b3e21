/*
 * Shares one event recorder, obtained through getInstall; recordData only writes the event code as
 * an info log line.
 */
package com.elvovia.rh.sdk.u;

/**
 * 事件码记录（如注册事件 52466）。
 */
public class WriterLogUp {
    /**
     * volatile, backing the double-checked lazy creation in getInstall.
     */
    private static volatile WriterLogUp instance;

    public static WriterLogUp getInstall() {
        if (instance == null) {
            synchronized (WriterLogUp.class) {
                if (instance == null) {
                    instance = new WriterLogUp();
                }
            }
        }
        return instance;
    }

    public void recordData(int code) {
        LogUtils.getInstance().i("记录事件：" + code);
    }
}
