/*
 * Reads one string from the private preferences file elvovia_sc_info, returning defValue when
 * context is null or the key is absent.
 */
package com.elvovia.rh.sdk.u;

import android.content.Context;

/**
 * 融合 SDK 的本地配置读取；context 为空时返回默认值。
 */
public class SCSharedPreferencess {
    private static final String FILE_NAME = "elvovia_sc_info";

    public static String getSharedPreferences(Context context, String key, String defValue) {
        if (context == null) {
            return defValue;
        }
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
