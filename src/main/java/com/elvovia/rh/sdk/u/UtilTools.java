/*
 * Builds the request signature from params plus the app key held by ElvoViaVSDK, sorting on a
 * TreeMap copy so the caller's map is left unchanged.
 */
package com.elvovia.rh.sdk.u;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：按键名排序的 key=value 以 & 连接，末尾接 appKey，取 md5。
 */
public class UtilTools {
    public static String getParamsSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in natural String order; a null key throws here.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // For {b=2, a=1} and app key K, the hashed text is "a=1&b=2K"; null values add nothing
            // after '='.
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        // Appended with no separator after the last pair.
        sb.append(ElvoViaVSDK.getInstance().getAppKey());
        return EncryptUtils.md5(sb.toString());
    }
}
