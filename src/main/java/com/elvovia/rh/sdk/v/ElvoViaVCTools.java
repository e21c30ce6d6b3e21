/*
 * Reads values from the app's manifest meta-data. The one-argument getMetaData asks the package
 * manager for the whole Bundle and falls back to an empty Bundle on a missing block or any error,
 * so callers never get null. The keyed lookup turns any stored value into text, and
 * getLogicChannel trims it and maps a missing key to an empty string.
 */
package com.elvovia.rh.sdk.v;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.elvovia.rh.sdk.u.LogUtils;

/**
 * 读取 Application meta-data 的工具。
 */
public class ElvoViaVCTools {

    /** Application 的全部 meta-data；读不到时为空 Bundle */
    static Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                return metaData;
            }
        } catch (Exception e) {
            LogUtils.getInstance().e("读取meta-data失败:" + e.getMessage());
        }
        // An empty Bundle makes the keyed lookup below return null for every key instead of
        // throwing.
        return new Bundle();
    }

    /** meta-data 的值（数字也转为文本）；没有时返回 null */
    public static String getMetaData(Context context, String key) {
        Object value = getMetaData(context).get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** 逻辑渠道号：meta-data 中 prefix 对应的值，没有时返回 "" */
    public static String getLogicChannel(Context context, String prefix) {
        String value = getMetaData(context, prefix);
        return value == null ? "" : value.trim();
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
