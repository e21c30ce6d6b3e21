/*
 * Thin wrappers over android.util.Log under the fixed tag "SCC"; i prefixes messages with
 * "Center-->", and the two-argument e lets the caller supply its own tag.
 */
package com.velvaro.sys.sdk.utils;

import android.util.Log;

/**
 *  用户日志输出控制
 */
public class SCCLogger {

    private static final String TAG = "SCC";

    private static final int TAG_LOG = 0xfffc;

    public static void i(String param){
            Log.i(TAG,"Center-->"+param);
    }

    public static void d(String param){
            Log.d(TAG,param);
    }

    public static void e(String param){
            Log.e(TAG,param);
    }

    public static void e(String tag, String param){
        Log.e(tag,param);
    }


}
