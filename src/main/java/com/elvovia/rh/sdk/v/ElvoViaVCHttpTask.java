/*
 * Sends one signed POST request off the UI thread and reports the outcome through an
 * ElvoViaHttpBackAdapter. onPreExecute makes sure a parameter map exists and calls onHttpStart.
 * doInBackground writes channel, app and device fields into that same map, signs it with
 * UtilTools.getParamsSign and posts it to url via SCTrustHttp. onPostExecute parses the reply as
 * JSON and calls onHttpSuccess, onHttpFailure or onHttpException, then onHttpFinish. A map passed
 * in by the caller is filled in place, so the caller sees the added fields afterwards.
 */
package com.elvovia.rh.sdk.v;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.f.ElvoViaHttpBackAdapter;
import com.elvovia.rh.sdk.h.SCTrustHttp;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.u.PhoneInfoUtil;
import com.elvovia.rh.sdk.u.UtilTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ElvoViaVCHttpTask extends AsyncTask<String, String, String> {

    private String url;
    private Map<String, String> params;
    private ElvoViaHttpBackAdapter listener;

    public ElvoViaVCHttpTask(String url, Map<String, String> params, ElvoViaHttpBackAdapter listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // A null map is replaced here, on the calling thread before the background step starts, so
        // doInBackground can put fields without its own null check.
        if (params == null) {
            params = new HashMap<>();
        }

        if (listener != null) {
            listener.onHttpStart();
        }
    }

    @Override
    protected String doInBackground(String... strings) {

        // Any exception thrown while collecting fields, signing or posting leaves response null,
        // which onPostExecute reports as failure code -1.
        String response = null;

        try {

            // 渠道
            params.put("channel", getStrings(ElvoViaVSDK.getInstance().getCurrChannel() + ""));
            // 渠道
            params.put("channelId", getStrings(ElvoViaVSDK.getInstance().getCurrChannel() + ""));
            // udid
            params.put("udid", getStrings(PhoneInfoUtil.getUDID(ElvoViaVSDK.getInstance().getActivity())));
            // 项目id
            params.put("gameId", getStrings(ElvoViaVSDK.getInstance().getAppID() + ""));
            // 渠道
            params.put("cid", getStrings(ElvoViaVSDK.getInstance().getCurrChannel() + ""));
            // 版本
            params.put("sdkVersion", getStrings("4.0"));
            // 游戏版本号
            params.put("appVersion", getStrings(PhoneInfoUtil.getPhoneGameVersion(ElvoViaVSDK.getInstance().getActivity())));
            // 游戏版本号
            params.put("gameVersion", getStrings(PhoneInfoUtil.getPhoneGameVersion(ElvoViaVSDK.getInstance().getActivity())));
            // imei
            params.put("imei", getStrings(PhoneInfoUtil.getIMEI(ElvoViaVSDK.getInstance().getActivity())));
            // mac地址
            params.put("mac", getStrings(PhoneInfoUtil.getMAC(ElvoViaVSDK.getInstance().getActivity())));
            // 系统版本
            params.put("os", "Android:" + Build.VERSION.RELEASE);
            // 厂商 + 型号
            params.put("tBrand", Build.BRAND + Build.MODEL);
            // 厂商 + 型号
            params.put("model", Build.BRAND + Build.MODEL);
            params.put("userId", "0");
            // uid
            params.put("uid", "");
            params.put("platformType", "0");
            // 平台id
            params.put("platformId", "4");
            // 签名
            String sign = UtilTools.getParamsSign(params);
            params.put("sign", sign);

            response = SCTrustHttp.httpPost(url, params);
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }

    /**
     * Maps null or "" to "", so every value passed through here is non-null; for example, a null
     * UDID is stored as "".
     */
    private String getStrings(String string) {
        return TextUtils.isEmpty(string) ? "" : string;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // This branch handles a null or empty body, including the null returned when
            // doInBackground caught an exception.
            if (TextUtils.isEmpty(s)) {

                LogUtils.getInstance().e("服务器异常");
                if (listener != null) {
                    listener.onHttpFailure(-1, "服务器异常");
                }

            } else {

                JSONObject jsonObject = new JSONObject(s);
                int code = jsonObject.optInt("code");
                // Only code 1 counts as success; optInt yields 0 when "code" is missing, so a
                // reply such as {"msg":""} becomes failure code 0 with the fallback message.
                if (code == 1) {
                    if (listener != null) {
                        listener.onHttpSuccess(jsonObject);
                    }
                } else {
                    String msg = jsonObject.optString("msg");
                    if (TextUtils.isEmpty(msg)) {
                        msg = "服务器异常";
                    }
                    if (listener != null) {
                        listener.onHttpFailure(code, msg);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onHttpException("json解协出错");
            }
        }

        // This runs after whichever of the success, failure or exception callbacks was reported,
        // so it marks the end of every request that reaches onPostExecute.
        if (listener != null) {
            listener.onHttpFinish();
        }
    }
}
