/*
 * Declares the result callbacks that RHHttpTask delivers; onSuccess may throw JSONException while
 * parsing, and RHHttpTask reports that as onFailure with code "-1".
 */
package com.elvovia.rh.sdk.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RHHttpTask 的回调。RHHttpTask 只调用 onSuccess 或 onFailure 之一，从不调用 onFinish：
 * 由实现者在两者中自行调用 onFinish。
 */
public interface RhHttpListener {
    void onSuccess(JSONObject responseObj, String responseStr) throws JSONException;

    void onFailure(String responseCode, String responseStr);

    void onFinish();
}
