/*
 * Null-or-empty check for strings; whitespace-only strings count as non-empty.
 */
package com.velvaro.sys.sdk.utils;

public class StringUtils {

    /**
     * null 或 "" 为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
