package com.elvovia.rh.sdk.v;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 读取 Application meta-data 的工具。
 */
public class ElvoViaVCTools {

    /** meta-data 的值（数字也转为文本）；没有时返回 null */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** 逻辑渠道号：meta-data 中 prefix 对应的值，没有时返回 "" */
    public static String getLogicChannel(Context context, String prefix) {
        String value = getMetaData(context, prefix);
        return value == null ? "" : value.trim();
    }

    public static boolean isNullOrEmpty(String s) {
        return TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim());
    }
}
