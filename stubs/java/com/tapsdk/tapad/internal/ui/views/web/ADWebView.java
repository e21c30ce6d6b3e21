/*
 * Ad service stand-in: the ad SDK's WebView. It tells a delegate of page start, finish, error and
 * navigation, and reports downloads a page starts to the ad's monitor URLs.
 */
package com.tapsdk.tapad.internal.ui.views.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tapsdk.tapad.internal.tracker.TrackManager;
import com.tapsdk.tapad.internal.utils.TapADLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ADWebView extends WebView {

    public interface WebViewClientDelegate {
        void onLoadError();

        void onPageStarted(String url);

        void onPageFinished(String url);

        void onUrlLoading(String url);
    }

    private List<String> monitorUrls;
    private String trackId;
    private boolean debugLog;

    public ADWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                if (monitorUrls == null || monitorUrls.isEmpty()) {
                    return;
                }
                Map<String, String> extras = new HashMap<>();
                extras.put("timestamp", String.valueOf(System.currentTimeMillis()));
                extras.put("inner_browser_action_url", url);
                extras.put("interaction_type", "1");
                if (trackId != null) {
                    extras.put("track_id", trackId);
                }
                TrackManager.getInstance().report(monitorUrls, extras);
            }
        });
    }

    public void setWebViewClientDelegate(final WebViewClientDelegate delegate) {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                log("onPageStarted " + url);
                delegate.onPageStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                log("onPageFinished " + url);
                delegate.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    log("onLoadError " + request.getUrl());
                    delegate.onLoadError();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                log("onUrlLoading " + url);
                delegate.onUrlLoading(url);
                return false;
            }
        });
    }

    public void setMonitorUrls(List<String> monitorUrls) {
        this.monitorUrls = monitorUrls;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    /** Share (0-100) of sessions whose compliance events are sampled; this stand-in samples none. */
    public void setSampleRatio(int sampleRatio) {
    }

    public void enableSdkDebugLog(boolean enable) {
        this.debugLog = enable;
    }

    private void log(String msg) {
        if (debugLog) {
            TapADLogger.d("ADWebView: " + msg);
        }
    }
}
