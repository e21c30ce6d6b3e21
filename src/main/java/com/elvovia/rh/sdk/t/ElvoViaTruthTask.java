/*
 * Verifies a login message off the main thread. doInBackground passes the first argument to
 * ElvoViaVCSysVerify.auth, adding gameTypeCode only when the one-argument constructor was used,
 * and onPostExecute hands the returned bean to ElvoViaVSDK.onAuthResult on the main thread.
 */
package com.elvovia.rh.sdk.t;

import android.os.AsyncTask;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;
import com.elvovia.rh.sdk.v.ElvoViaVCSysVerify;

/**
 * 登录验证：子线程向融合服务器验证渠道登录信息，结果在主线程交给 ElvoViaVSDK.onAuthResult。
 */
public class ElvoViaTruthTask extends AsyncTask<String, Void, ElvoViaLoginBean> {
    /**
     * null selects the single-argument auth call.
     */
    private final String gameTypeCode;

    public ElvoViaTruthTask() {
        this.gameTypeCode = null;
    }

    public ElvoViaTruthTask(String gameTypeCode) {
        this.gameTypeCode = gameTypeCode;
    }

    @Override
    protected ElvoViaLoginBean doInBackground(String... msg) {
        if (gameTypeCode == null) {
            // msg[0] must exist: running the task with no arguments throws
            // ArrayIndexOutOfBoundsException.
            return ElvoViaVCSysVerify.auth(msg[0]);
        }
        return ElvoViaVCSysVerify.auth(msg[0], gameTypeCode);
    }

    @Override
    protected void onPostExecute(ElvoViaLoginBean bean) {
        ElvoViaVSDK.getInstance().onAuthResult(bean);
    }
}
