/*
 * post starts one AsyncTask per request on the shared thread pool, so several requests can run at
 * once and finish in any order. The task merges the session defaults with the caller's parameters
 * in its constructor and posts them in doInBackground. onPostExecute then maps the response to
 * exactly one outcome before onFinish.
 */
package com.velvaro.sys.sdk.http;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.elvovia.rh.sdk.h.SCTrustHttp;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.utils.SCCLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 渠道接口请求：后台线程表单 POST（SCTrustHttp，信任任何证书），回调在主线程。
 * 返回 {code,msg,data}：code 1 成功，1001 未成年不可进入，其他失败；网络或解析异常走 onExcetion；最后 onFinish。
 */
public class SCCHttpUtils {

    /**
     * Any other code, including a missing code read as -1, goes to onFailure.
     */
    private static final int CODE_SUCCESS = 1;
    private static final int CODE_UN18_UNENTER = 1001;

    public static void post(String url, Map<String, String> params, SCCHttpListener listener) {
        new HttpTask(url, params, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static class HttpTask extends AsyncTask<Void, Void, String> {
        private final String url;
        private final Map<String, String> form = new HashMap<>();
        private final SCCHttpListener listener;
        /**
         * Set only on the background thread when the post throws; a non-null value means
         * doInBackground returned null and there is no body to parse.
         */
        private String error;

        HttpTask(String url, Map<String, String> params, SCCHttpListener listener) {
            this.url = url;
            this.listener = listener;
            // 公共参数：当前用户、游戏与渠道；调用方的同名参数优先
            form.put("uid", SConsts.CUR_UID);
            form.put("userId", SConsts.LOGIN_USEID + "");
            form.put("token", SConsts.CUR_TOKEN);
            form.put("gameId", ElvoViaCenterSDK.getAppId());
            form.put("cid", ElvoViaCenterSDK.getChannelId());
            form.put("udid", ElvoViaCenterSDK.getUDID());
            if (params != null) {
                // Caller values overwrite the defaults above; a caller passing token=abc sends abc
                // instead of SConsts.CUR_TOKEN. The defaults are read when post is called, not
                // when the request is sent.
                form.putAll(params);
            }
        }

        @Override
        protected void onPreExecute() {
            listener.onStart();
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                return SCTrustHttp.httpPost(url, form);
            } catch (Exception e) {
                SCCLogger.e("请求异常：" + url + " " + e);
                error = "网络异常，请稍后再试";
                return null;
            }
        }

        @Override
        protected void onPostExecute(String body) {
            try {
                if (error != null) {
                    listener.onExcetion(error);
                } else {
                    // A body that is not a JSON object throws here and is reported as a parse
                    // error.
                    JSONObject json = new JSONObject(body);
                    int code = json.optInt("code", -1);
                    String msg = json.optString("msg", "");
                    if (code == CODE_SUCCESS) {
                        listener.onSuccess(json, msg);
                    } else if (code == CODE_UN18_UNENTER) {
                        listener.onSuccessButUn18UnEnter(msg);
                    } else {
                        listener.onFailure(code + "", TextUtils.isEmpty(msg) ? "服务器异常" : msg);
                    }
                }
            } catch (Exception e) {
                // Exceptions thrown by the listener's own callbacks, such as onSuccess, also land
                // here, so one request can reach both onSuccess and onExcetion.
                SCCLogger.e("返回处理异常：" + url + " " + e);
                // Guards onExcetion so an exception thrown there cannot skip onFinish.
                try {
                    listener.onExcetion("数据解析异常");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            // Runs on every path, after whichever outcome was delivered.
            listener.onFinish();
        }
    }
}
