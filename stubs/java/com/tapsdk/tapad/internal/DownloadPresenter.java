/*
 * Ad service stand-in: the ad SDK's download presenter for the advertised app. It keeps the
 * download state and tells its callbacks; no file is fetched.
 */
package com.tapsdk.tapad.internal;

import com.tapsdk.tapad.internal.utils.TapADLogger;
import com.tapsdk.tapad.model.entities.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadPresenter {

    public enum DownloadState {
        IDLE, STARTED
    }

    public interface DownloadCallback {
        void onProgress(int progress);

        void onPause();

        void onFail();

        void onComplete();

        void onInstalled();

        void onStart();
    }

    public static class StartRequest {
        final AdInfo adInfo;

        public StartRequest(AdInfo adInfo) {
            this.adInfo = adInfo;
        }
    }

    private final List<DownloadCallback> callbacks = new ArrayList<>();
    private DownloadState state = DownloadState.IDLE;

    public void addDownloadCallback(DownloadCallback callback) {
        callbacks.add(callback);
    }

    public DownloadState getDownloadState() {
        return state;
    }

    public void startDownload(StartRequest request) {
        TapADLogger.d("DownloadPresenter: startDownload " + (request.adInfo.appInfo == null ? null : request.adInfo.appInfo.packageName));
        state = DownloadState.STARTED;
        for (DownloadCallback c : new ArrayList<>(callbacks)) {
            c.onStart();
        }
    }
}
