/*
 * Wraps one private SharedPreferences file behind a process-wide instance. init builds the wrapper
 * from the application context, and every later getInstance caller reads and writes strings and
 * booleans through that one object.
 */
package com.velvaro.sys.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 渠道SDK的 SharedPreferences，ElvoViaCenterSDK.init 时初始化
 */
public class SpUtil {

    private static final String SP_NAME = "scc_sdk_sp";
    /**
     * Null until init has run, so getInstance returns null before that. A second init replaces the
     * wrapper with a new one over the same SP_NAME file.
     */
    private static SpUtil instance;
    private SharedPreferences sp;

    private SpUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new SpUtil(context);
    }

    public static SpUtil getInstance() {
        return instance;
    }

    public void putString(String key, String value) {
        // apply queues the disk write, and the new value can be read back at once through
        // getString.
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
