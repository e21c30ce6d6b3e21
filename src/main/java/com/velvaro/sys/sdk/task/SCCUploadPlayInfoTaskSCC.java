/*
 * Reports a player's role name, level, server and money, together with the current token, to
 * EXIT_STAT_URL, and passes the result to an optional SCCUploadPlayInfoListener. start reads the
 * stored role info, so it must be non-null. Both a server failure and an exception reach the
 * listener's onFailure with the error message.
 */
package com.velvaro.sys.sdk.task;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.bean.SCRoleInfo;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCUploadPlayInfoListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SCCUploadPlayInfoTaskSCC implements SCCBaseTask {

    private SCRoleInfo mSCRoleInfo;

    private SCCUploadPlayInfoListener mListener;

    /**
     * 构造函数
     *
     * @param roleInfo   SCRoleInfo
     * @param listener   SCCUploadPlayInfoListener
     */
    public SCCUploadPlayInfoTaskSCC(SCRoleInfo roleInfo, SCCUploadPlayInfoListener listener) {
        mSCRoleInfo = roleInfo;
        mListener = listener;
    }

    @Override
    public void start() {

        Map<String, String> params = new HashMap<>();
        params.put("roleName", mSCRoleInfo.getRoleName());
        // Level and money are turned into strings by concatenation. The level is sent under the
        // key "roleLever".
        params.put("roleLever", "" + mSCRoleInfo.getRoleLevel());
        params.put("roleServer", mSCRoleInfo.getRoleServer());
        params.put("roleMoney", "" + mSCRoleInfo.getRoleMoney());
        params.put("extra", "");
        // The token is read when start runs, so it reflects the login at that moment; extra is
        // always sent as an empty string.
        params.put("token", SConsts.CUR_TOKEN);

        SCCHttpUtils.post(SCCApi.EXIT_STAT_URL, params, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {
                super.onSuccess(json, msg);

                // The listener is optional; when it is null, every callback skips it.
                if (mListener != null) {
                    mListener.onSuccess(msg);
                }
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                super.onFailure(code, errorMsg);

                if (mListener != null) {
                    mListener.onFailure(errorMsg);
                }
            }

            @Override
            public void onExcetion(String errorMsg) {
                super.onExcetion(errorMsg);

                if (mListener != null) {
                    mListener.onFailure(errorMsg);
                }
            }
        });
    }

    @Override
    public void end() {

    }


}
