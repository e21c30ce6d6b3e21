/*
 * Asks the server whether a minor may keep playing and reports the result through
 * SCCUn18AgeAstrictListener. start calls requestCheckByUn18, which posts the params to
 * UN18CheckTime. A success whose reply has an integer code tells the listener onSuccess. A failure
 * shows an alert dialog, and the listener's onFailure runs only after that dialog is clicked.
 * Exceptions and the onSuccessButUn18UnEnter callback are only logged.
 */
package com.velvaro.sys.sdk.task;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCUn18AgeAstrictListener;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.viewlibs.SCCUn18AgeShowAlterDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未成年关怀系统 请求任务
 */
public class SCCUn18CheckSNTast implements SCCBaseTask {


    private Context mContext;
    private SCCUn18AgeAstrictListener mUn18Listener;
    private Map<String, String> params;

    /**
     * A null params map is replaced by an empty one, so the post always has a map to send.
     */
    public SCCUn18CheckSNTast(Context context, Map<String, String> params, SCCUn18AgeAstrictListener listener) {
        mContext = context;
        if (params != null) {
            this.params = params;
        } else {
            this.params = new HashMap<>();
        }
        mUn18Listener = listener;
    }

    public void requestCheckByUn18() {

        SCCLogger.i("- check requestCheckByUn18-");

        SCCHttpUtils.post(SCCApi.UN18CheckTime, this.params, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {
                super.onSuccess(json, msg);

                SCCLogger.i("- onSuccess -");

                SCCLogger.i("onSuccess -> " + json);
                SCCLogger.i("onSuccess -> " + msg);

                SCCLogger.i("- -");

                try {

                    // throws when the response has no "code"
                    json.getInt("code");

                    SCCLogger.i("未满18周岁，在特殊时间段");
                    // Reached only when code reads as an int; otherwise the catch below logs the
                    // error and the listener is not told anything.
                    mUn18Listener.onSuccess("可以继续玩");

                } catch (JSONException e) {
                    e.printStackTrace();
                    SCCLogger.e("JSONException-" + e.getStackTrace());
                }
            }

            @Override
            public void onFailure(String code, final String errorMsg) {
                super.onFailure(code, errorMsg);

                SCCLogger.i("- onFailure -");

                SCCLogger.i("onFailure -> " + code);
                SCCLogger.i("onFailure -> " + errorMsg);

                SCCLogger.i("- -");

                SCCLogger.i("未满18周岁，在特殊时间段，超过时间，强制退出");
                Log.i("SCC", "onSuccessButUn18UnEnter 强制弹出：" + errorMsg);

                // The listener is not told of the failure until the user clicks the dialog.
                // errorMsg is declared final so the click handler can pass it on.
                SCCUn18AgeShowAlterDialog.show(errorMsg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mUn18Listener.onFailure(errorMsg);
                    }
                });
            }

            @Override
            public void onSuccessButUn18UnEnter(String msg) throws JSONException {
                super.onSuccessButUn18UnEnter(msg);

                Log.i("SCC", "onSuccessButUn18UnEnter 弹出X：" + msg);

            }

            @Override
            public void onExcetion(String errorMsg) {
                // A transport exception is logged only; no listener method runs, so the caller
                // receives no answer for this check.
                super.onExcetion(errorMsg);

                SCCLogger.i("- onExcetion -");
                SCCLogger.i("un18 onExcetion -> " + errorMsg);
                SCCLogger.i("- -");
            }
        });
    }

    @Override
    public void start() {
        requestCheckByUn18();
    }

    @Override
    public void end() {

    }
}
