/*
 * Gives every HTTP callback an empty body, so a subclass overrides only the events it needs;
 * RHHttpTask overrides success, failure and exception only.
 */
package com.elvovia.rh.sdk.f;

import org.json.JSONObject;

/**
 * ElvoViaVCHttpTask 的回调；子类只覆盖需要的方法。
 */
public abstract class ElvoViaHttpBackAdapter {
    public void onHttpStart() {
    }

    public void onHttpSuccess(JSONObject json) {
    }

    public void onHttpFailure(int code, String msg) {
    }

    public void onHttpException(String msg) {
    }

    public void onHttpFinish() {
    }
}
