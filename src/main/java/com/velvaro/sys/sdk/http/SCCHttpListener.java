/*
 * Base callback class for SCCHttpUtils requests. Every method has an empty or log-only default, so
 * a caller overrides only the outcomes it cares about.
 */
package com.velvaro.sys.sdk.http;

import com.velvaro.sys.sdk.utils.SCCLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SCCHttpUtils 的回调，全部在主线程执行：先 onStart，再成功/失败/未成年/异常之一，最后 onFinish。
 * 默认实现只记日志，子类按需覆盖。
 */
public class SCCHttpListener {

    public void onStart() {
    }

    /**
     * code==1，json 为完整的返回内容
     */
    public void onSuccess(JSONObject json, String msg) throws JSONException {
    }

    /**
     * 其他 code
     */
    public void onFailure(String code, String msg) {
        // When called from SCCHttpUtils, msg is never empty, because a blank server message is
        // replaced with a default text first.
        SCCLogger.e("请求失败：" + code + " " + msg);
    }

    /**
     * 网络或解析异常
     */
    public void onExcetion(String msg) {
        SCCLogger.e("请求异常：" + msg);
    }

    /**
     * 未成年，当前不可进入游戏
     */
    public void onSuccessButUn18UnEnter(String msg) throws JSONException {
        SCCLogger.i("未成年不可进入：" + msg);
    }

    /**
     * 未成年，可以进入游戏
     */
    public void onSuccessButUn18Enter(String msg) throws JSONException {
    }

    public void onFinish() {
    }
}
