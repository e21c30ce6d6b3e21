/*
 * Adapts ElvoViaVCHttpTask callbacks to RhHttpListener's string-coded result pair. execute wraps
 * the listener in an anonymous ElvoViaHttpBackAdapter that forwards parsed JSON to onSuccess,
 * numeric failure codes as strings, and exceptions as code "-1"; start and finish are not
 * forwarded.
 */
package com.elvovia.rh.sdk.http;

import com.elvovia.rh.sdk.f.ElvoViaHttpBackAdapter;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.v.ElvoViaVCHttpTask;

import java.util.Map;

import org.json.JSONObject;

/**
 * 通过 ElvoViaVCHttpTask 发请求（code==1 为成功），结果在主线程交给 RhHttpListener：
 * 每次请求只调用 onSuccess 或 onFailure 之一；onSuccess 抛出的异常转为 onFailure。
 */
public class RHHttpTask {
    /**
     * Request target, parameters and listener are fixed at construction, so each execute call
     * sends the same request again.
     */
    private final String url;
    private final Map<String, String> params;
    private final RhHttpListener listener;

    public RHHttpTask(String url, Map<String, String> params, RhHttpListener listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    public void execute() {
        new ElvoViaVCHttpTask(url, params, new ElvoViaHttpBackAdapter() {
            @Override
            public void onHttpSuccess(JSONObject json) {
                try {
                    // Hands over the object and its serialized text; toString serializes the
                    // JSONObject again, so the text can differ in key order and spacing from what
                    // the server sent.
                    listener.onSuccess(json, json.toString());
                } catch (Exception e) {
                    LogUtils.getInstance().e("RHHttpTask 数据解析出错:" + e);
                    // Any exception from onSuccess, including JSONException, becomes a single "-1"
                    // failure, so the listener still gets exactly one outcome.
                    listener.onFailure("-1", "数据解析出错");
                }
            }

            @Override
            public void onHttpFailure(int code, String msg) {
                // Numeric code turned into text, so 500 arrives as "500".
                listener.onFailure("" + code, msg);
            }

            @Override
            public void onHttpException(String msg) {
                listener.onFailure("-1", msg);
            }
        }).execute();
    }
}
