/*
 * Creates a payment order on the server from the caller's parameters plus the current login token,
 * and hands the result to an SCCPayFKListener. The first constructor guarantees a params map, and
 * start adds the token and posts to PAY_ORDER. The callbacks map success to onPaySuccess with an
 * SCPayFKBean, a server failure to onPayFailure, and an exception to onPayCancelOrError.
 */
package com.velvaro.sys.sdk.task;

import android.content.Context;
import android.util.Log;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.bean.SCPayFKBean;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCPayFKListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值访问
 */
public class SCCPayFKTast implements SCCBaseTask {

    private Context mContext;
    private Map<String, String> paramsMap;
    private SCCPayFKListener mListener;

    public SCCPayFKTast(Context context, Map<String, String> params, SCCPayFKListener listener) {
        mContext = context;
        // A caller's map is used as given, so start adds the token key to that same map.
        if (params != null) {
            paramsMap = params;
        } else {
            paramsMap = new HashMap<>();
        }
        mListener = listener;

    }

    public SCCPayFKTast() {

    }

    @Override
    public void start() {
        // The token is read when start runs, so start must follow a login that has set
        // SConsts.CUR_TOKEN.
        paramsMap.put("token", SConsts.CUR_TOKEN);
        SCCHttpUtils.post(SCCApi.PAY_ORDER, paramsMap, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {
                super.onSuccess(json, msg);
                JSONObject object = json.optJSONObject("data");
                Log.e("jxpsc", "pay url ：" + object.optString("url", ""));
                String bindUrl = object.optString("bindUrl");
                int IDStatus = object.optInt("IDStatus");
                // Missing fields become "", 0 or false through the opt getters; IDStatus and
                // bindUrl are passed along alongside the order id and pay url.
                SCPayFKBean bean = new SCPayFKBean(object.optString("orderID"), object.optString("url"), bindUrl, IDStatus,object.optBoolean("flag"));

                mListener.onPaySuccess(bean);
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                super.onFailure(code, errorMsg);
                mListener.onPayFailure();
            }

            @Override
            public void onExcetion(String errorMsg) {
                super.onExcetion(errorMsg);
                mListener.onPayCancelOrError();
            }
        });
    }

    @Override
    public void end() {

    }
}
