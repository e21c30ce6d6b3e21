package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the carrier one-click sign-in SDK (com.mobile.auth.gatewayauth), which cannot be had
 * here. There is no carrier and no auth page: getLoginToken answers at once, on the main thread,
 * as if the player had confirmed or closed the page.
 * - mobile set: onTokenSuccess {"code":"600000","token":"yjsw-<mobile>"} (the stand-in server
 *   reads the mobile back from this token);
 * - cancel set: onTokenFailed {"code":"700000"} (the player closed the page);
 * - neither: onTokenFailed {"code":"600011"} (no number could be had).
 * Tests and the start command set the two static fields. Only the members the SDK calls exist.
 */
public class PhoneNumberAuthHelper {

    private static final String TAG = "StandInAuth";

    /** the number on the "SIM" of this stand-in; null means none */
    public static String mobile;
    /** when true the player closes the auth page */
    public static boolean cancel;

    private static PhoneNumberAuthHelper instance;

    private TokenResultListener listener;
    private final AuthReporter reporter = new AuthReporter();
    private String privacy = "";

    private PhoneNumberAuthHelper() {
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public static String getVersion() {
        return "standin-1.0";
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String secret) {
        Log.i(TAG, "auth sdk info set: " + (secret == null ? 0 : secret.length()) + " chars");
    }

    public AuthReporter getReporter() {
        return reporter;
    }

    /** the app's two agreements shown on the auth page */
    public void setAppPrivacy(String nameOne, String urlOne, String nameTwo, String urlTwo) {
        privacy = nameOne + " " + urlOne + " " + nameTwo + " " + urlTwo;
    }

    public void checkEnvAvailable() {
    }

    public void userControlAuthPageCancel() {
    }

    public void closeAuthPageReturnBack(boolean close) {
    }

    public void keepAuthPageLandscapeFullSreen(boolean keep) {
    }

    public void keepAllPageHideNavigationBar() {
    }

    public void expandAuthPageCheckedScope(boolean expand) {
    }

    public String getCurrentCarrierName() {
        return "CMCC";
    }

    public void getLoginToken(Context context, int timeout) {
        Log.i(TAG, "auth page opened, agreements: " + privacy);
        final boolean success = !cancel && mobile != null && !mobile.isEmpty();
        final String ret;
        try {
            JSONObject json = new JSONObject();
            if (success) {
                json.put("code", "600000").put("msg", "获取token成功").put("token", "yjsw-" + mobile);
            } else if (cancel) {
                json.put("code", "700000").put("msg", "用户取消登录");
            } else {
                json.put("code", "600011").put("msg", "获取token失败");
            }
            ret = json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (success) {
                    listener.onTokenSuccess(ret);
                } else {
                    listener.onTokenFailed(ret);
                }
            }
        });
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
        Log.i(TAG, "auth page closed");
    }
}
