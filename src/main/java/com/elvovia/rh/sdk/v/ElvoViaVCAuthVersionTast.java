/*
 * Background task that logs the delay it gets as its first argument and returns nothing; it has no
 * onPostExecute, so nothing follows on the main thread.
 */
package com.elvovia.rh.sdk.v;

import android.os.AsyncTask;

import com.elvovia.rh.sdk.u.LogUtils;

/**
 * 用户同意协议后的版本校验任务。
 */
public class ElvoViaVCAuthVersionTast extends AsyncTask<Integer, Void, Void> {
    @Override
    protected Void doInBackground(Integer... delay) {
        // delay[0] must be supplied, or this access throws.
        LogUtils.getInstance().i("版本校验：" + delay[0]);
        return null;
    }
}
