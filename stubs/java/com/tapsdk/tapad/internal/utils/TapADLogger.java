/*
 * Ad service stand-in: the ad SDK's logger.
 */
package com.tapsdk.tapad.internal.utils;

import android.util.Log;

public class TapADLogger {

    private static final String TAG = "TapAD";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
