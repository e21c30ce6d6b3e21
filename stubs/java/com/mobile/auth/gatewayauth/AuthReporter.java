package com.mobile.auth.gatewayauth;

import android.util.Log;

/**
 * STAND-IN for the carrier one-click sign-in SDK's log reporter (see PhoneNumberAuthHelper).
 */
public class AuthReporter {

    public void setLoggerEnable(boolean enable) {
        Log.i("StandInAuth", "logger " + enable);
    }
}
