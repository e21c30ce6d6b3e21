package com.mobile.auth.gatewayauth;

/**
 * STAND-IN for the carrier one-click sign-in SDK's result callback (see PhoneNumberAuthHelper).
 * Both methods get a JSON string {code, msg, token}.
 */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
