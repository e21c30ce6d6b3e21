/*
 * Shows an ad's landing page in a full-screen WebView activity and turns page-started downloads
 * into either an ad-specific app download or a generic download bar. initViews reads the ad and
 * URL from the launch extras, or from saved state after recreation. It builds the request headers,
 * sets the orientation and attaches to a shared DownloadPresenter before loading, and setupWebView
 * then wires the buttons, error reporting, navigation and the download listener. A page download
 * first picks which bottom view is visible, and showDownloadBar acts on that choice. Presenter
 * events and downloadCallback keep the progress bar and banners in step, and onDestroy releases
 * the WebView and, on a final finish, the shared presenter reference.
 */
package com.tapsdk.tapad.internal.ui.views.web;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dorratia.R;
import com.tapsdk.tapad.internal.DownloadPresenter;
import com.tapsdk.tapad.internal.session.PresenterHolder;
import com.tapsdk.tapad.internal.tracker.TrackManager;
import com.tapsdk.tapad.internal.ui.views.banner.LandscapeBannerView;
import com.tapsdk.tapad.internal.ui.views.banner.PortraitBannerView;
import com.tapsdk.tapad.internal.utils.AppUtils;
import com.tapsdk.tapad.internal.utils.TapADLogger;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.DynamicHeader;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Expects the extras key "landing_url" to hold a non-empty URL; without it, or with no extras at
 * all, the activity finishes at once. "data" may carry the AdInfo, and "isDownloading" an int
 * where 1 means a download is under way.
 */
public class BrowserActivity extends AppCompatActivity {

    private WebView webView = null;
    private ViewGroup bottomContainer = null;
    private ImageView backImageView = null;
    private ImageView closeImageView = null;
    private ProgressBar progressBar = null;


    private AdInfo adInfo = null;
    /**
     * URL of the latest http(s) navigation. It equals landingUrl until the user follows a link,
     * which is how the error callbacks tell landing-page failures from failures on later pages.
     */
    private String currentUrl;
    private String landingUrl = "";
    /**
     * Extra request headers built from the ad's landing header list. They are sent with the first
     * load and with every http(s) navigation caught in shouldOverrideUrlLoading.
     */
    Map<String, String> headers = new HashMap<>();


    /**
     * Read from PresenterHolder's weak reference, so it is null when no presenter was registered
     * or it was already collected; the self-download path requires it.
     */
    DownloadPresenter downloadPresenter = null;

    private PortraitBannerView portraitBanner = null;
    private LandscapeBannerView landscapeBanner = null;
    private BottomDownloadingView bottomDownloading = null;

    private boolean progressClicked = false;
    /**
     * Set whenever a download bar is shown and cleared by the bar's onCancel; its initial value
     * comes from the "isDownloading" extra.
     */
    private boolean downloading = false;

    DownloadInfo lastDownloadInfo = null;

    /**
     * Must run after initViews has found the views, because every listener here uses those fields;
     * initViews calls it last.
     */
    private void setupWebView() {
        backImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back walks the WebView history first and only leaves the activity when there is
                // nothing left to go back to.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // A failed image or script of the page is not a landing-page failure.
                if (!currentUrl.equals(landingUrl) || !request.isForMainFrame()) {
                    return;
                }
                HashMap<String, String> extras = new HashMap<>();
                // The error code and description come from WebResourceError methods added in API
                // 23, so older devices report the failure with empty extras.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    extras.put("code", String.valueOf(error.getErrorCode()));
                    extras.put("msg", error.getDescription().toString());
                }
                if (adInfo != null) {
                    TrackManager.getInstance().report(adInfo.innerH5OpenFailedMonitorUrls, extras);
                }

                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Same landing-page and main-frame filter as onReceivedError. For example, a 404
                // for the landing document is reported with code "404" and its reason phrase,
                // while a 404 for an image on that page is not.
                if (!currentUrl.equals(landingUrl) || !request.isForMainFrame()) {
                    return;
                }
                HashMap<String, String> extras = new HashMap<>();
                extras.put("code", String.valueOf(errorResponse.getStatusCode()));
                extras.put("msg", errorResponse.getReasonPhrase());
                if (adInfo != null) {
                    TrackManager.getInstance().report(adInfo.innerH5OpenFailedMonitorUrls, extras);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On pages after the landing URL only the base handler runs. There is no
                // main-frame check here, so any SSL error while still on the landing page is
                // reported.
                if (!currentUrl.equals(landingUrl)) {
                    super.onReceivedSslError(view, handler, error);
                    return;
                }
                HashMap<String, String> extras = new HashMap<>();
                extras.put("code", String.valueOf(error.getPrimaryError()));
                extras.put("msg", error.toString());
                if (adInfo != null) {
                    TrackManager.getInstance().report(adInfo.innerH5OpenFailedMonitorUrls, extras);
                }

                // The base WebViewClient cancels the request, so the page is not loaded over the
                // failing connection after the failure has been reported.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http(s) navigations stay in this WebView, loaded here with the headers, so
                // true keeps the WebView from loading them a second time. Moving currentUrl here
                // means later errors no longer count as landing-page failures.
                if (url.startsWith("https://") ||
                        url.startsWith("http://")) {
                    currentUrl = url;
                    view.loadUrl(url, headers);
                } else {
                    try {
                        // Other schemes go to the system as a browsable VIEW intent with component
                        // and selector cleared, so it resolves by URI alone. If no app handles it,
                        // the exception is swallowed and the WebView stays where it is.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception ignore) {
                    }
                    return true;
                }
                return true;
            }

        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {

                // Reports the download click to the inner-browser monitor URLs, with
                // interaction_type 1, before any UI change.
                if (adInfo != null && !adInfo.innerBrowserMonitorUrls.isEmpty()) {
                    Map<String, String> extras = new HashMap<>();
                    extras.put("timestamp", String.valueOf(System.currentTimeMillis()));
                    extras.put("inner_browser_action_url", url);
                    extras.put("interaction_type", String.valueOf(1));
                    TrackManager.getInstance().report(adInfo.innerBrowserMonitorUrls, extras);
                }


                TapADLogger.d("BrowserActivity: onDownloadStart: " + url + ", " + userAgent + ", " + contentDisposition + ", " + mimeType + ", " + contentLength);

                DownloadInfo d = new DownloadInfo(url, userAgent, contentDisposition, mimeType, contentLength);
                // Chooses the bottom view before showDownloadBar runs, because that method
                // branches on which view is visible. The orientation-matched banner is used when
                // the ad is self-hosted (innerWebViewIsSelf 1) and a presenter exists; otherwise
                // the generic download view is used.
                if (adInfo != null && adInfo.getInnerWebViewIsSelf() == 1 && downloadPresenter != null) {
                    bottomDownloading.setVisibility(View.GONE);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        portraitBanner.setVisibility(View.VISIBLE);
                        landscapeBanner.setVisibility(View.GONE);
                    } else {
                        portraitBanner.setVisibility(View.GONE);
                        landscapeBanner.setVisibility(View.VISIBLE);
                    }
                } else {
                    bottomDownloading.setVisibility(View.VISIBLE);
                    portraitBanner.setVisibility(View.GONE);
                    landscapeBanner.setVisibility(View.GONE);
                }
                lastDownloadInfo = d;
                showDownloadBar(d);
            }
        });


        WebSettings webSettings = webView.getSettings();
        // JavaScript, DOM storage and script-opened windows are enabled. Wide viewport together
        // with overview mode fits desktop-width pages to the screen.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Drops any JavaScript interfaces registered under these two names, so page scripts cannot
        // call them.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        if (progressBar != null) {
            // Tapping the progress bar swaps it back for the bottom bar, the reverse of what
            // downloadCallback's onStart and onComplete do.
            progressBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressClicked = true;
                    progressBar.setVisibility(View.GONE);
                    bottomContainer.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Called by onCreate with the launch extras and by onRestoreInstanceState with the saved
     * state. Both paths finish the activity when the bundle or its landing URL is missing.
     */
    private void initViews(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            TapADLogger.d("BrowserActivity::没有bundle数据");
            finish();
            return;
        }
        webView = findViewById(R.id.ad_web_view);
        bottomContainer = findViewById(R.id.bottom_container);
        backImageView = findViewById(R.id.back_img);
        closeImageView = findViewById(R.id.close_img);
        progressBar = findViewById(R.id.progress_bar);
        this.portraitBanner = findViewById(R.id.portrait_bottom_banner);
        this.landscapeBanner = findViewById(R.id.landscape_bottom_banner);
        bottomDownloading = findViewById(R.id.else_download_banner);

        portraitBanner.setVisibility(View.GONE);
        landscapeBanner.setVisibility(View.GONE);


        Parcelable p = savedInstanceState.getParcelable("data");
        // A parcelable of another type is ignored, leaving adInfo null, so tracking, headers,
        // orientation and the self-download path are all skipped.
        if (p != null && p instanceof AdInfo) {

            adInfo = (AdInfo) p;
        }

        String url = savedInstanceState.getString("landing_url", "");
        // onSaveInstanceState writes no "isDownloading" key, so after recreation this reads the
        // default 0 and downloading starts false.
        downloading = savedInstanceState.getInt("isDownloading", 0) == 1;

        if (TextUtils.isEmpty(url)) {
            TapADLogger.d("BrowserActivity: inner url is Empty");
            finish();
            return;
        }
        currentUrl = url;
        // landingUrl stays fixed for the activity's life, while currentUrl moves with navigation.
        landingUrl = currentUrl;

        if (adInfo != null) {
            List<DynamicHeader> adHeaders = adInfo.getLandingHeaderListWrapper();
            headers.putAll(com.tapsdk.tapad.internal.network.header.HeaderConverter.toMap(adHeaders));
            int or = adInfo.getInnerWebViewScreenOrientation();
            // Orientation code: 0 lets the sensor rotate freely, 1 locks portrait, and any other
            // value, such as 2, locks landscape.
            if (or == 0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            } else if (or == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            // The presenter comes from a static weak reference rather than the extras, so it may
            // already be null here, and then no callback is added.
            WeakReference<DownloadPresenter> presenterRef = PresenterHolder.downloadPresenterRef;
            if (presenterRef != null) {
                this.downloadPresenter = presenterRef.get();
            }

            if (this.downloadPresenter != null) {
                // Each presenter event refreshes whichever banner is showing. Only onProgress and
                // onComplete also drive the progress bar, and onComplete forces it to 100.
                this.downloadPresenter.addDownloadCallback(new DownloadPresenter.DownloadCallback() {
                    @Override
                    public void onProgress(int progress) {
                        if (progressBar != null) {
                            progressBar.setProgress(progress);
                        }
                        if (portraitBanner.getVisibility() == View.VISIBLE) {
                            portraitBanner.updateInteractionLayout();
                        }
                        if (landscapeBanner.getVisibility() == View.VISIBLE) {
                            landscapeBanner.updateInteractionLayout();
                        }
                    }

                    @Override
                    public void onPause() {
                        if (portraitBanner.getVisibility() == View.VISIBLE) {
                            portraitBanner.updateInteractionLayout();
                        }
                        if (landscapeBanner.getVisibility() == View.VISIBLE) {
                            landscapeBanner.updateInteractionLayout();
                        }
                    }

                    @Override
                    public void onFail() {
                        if (portraitBanner.getVisibility() == View.VISIBLE) {
                            portraitBanner.updateInteractionLayout();
                        }
                        if (landscapeBanner.getVisibility() == View.VISIBLE) {
                            landscapeBanner.updateInteractionLayout();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (progressBar != null) {
                            progressBar.setProgress(100);
                        }
                        if (portraitBanner.getVisibility() == View.VISIBLE) {
                            portraitBanner.updateInteractionLayout();
                        }
                        if (landscapeBanner.getVisibility() == View.VISIBLE) {
                            landscapeBanner.updateInteractionLayout();
                        }
                    }

                    @Override
                    public void onInstalled() {
                        if (portraitBanner.getVisibility() == View.VISIBLE) {
                            portraitBanner.updateInteractionLayout();
                        }
                        if (landscapeBanner.getVisibility() == View.VISIBLE) {
                            landscapeBanner.updateInteractionLayout();
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                });
            }
        }
        webView.loadUrl(landingUrl, headers);

        // Pushes the bottom bar down while the page is dragged and restores it on release
        webView.setOnTouchListener(new View.OnTouchListener() {
            float downY = 0;
            float maxDelta = 0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        downY = motionEvent.getY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        float move = motionEvent.getY();
                        // The bar's offset is the largest distance the finger has moved from the
                        // touch-down point in this gesture, up or down, so it only grows. For
                        // example, dragging 80 px and then back to 30 px keeps it at 80.
                        maxDelta = Math.max(maxDelta, Math.abs((downY - move)));
                        if (bottomContainer != null) {
                            bottomContainer.setTranslationY(maxDelta);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // On release the offset resets to zero, snapping the bar back into place.
                        maxDelta = 0;
                        if (bottomContainer != null) {
                            bottomContainer.setTranslationY(maxDelta);
                        }
                        break;
                    }

                }
                // Handing the event to the WebView's own handler keeps scrolling and taps working.
                return view.onTouchEvent(motionEvent);
            }
        });
        setupWebView();
    }

    /**
     * Marks a download as in progress and brings the bottom bar fully into view, then acts on the
     * view that the download listener made visible.
     */
    private void showDownloadBar(DownloadInfo info) {

        downloading = true;
        bottomContainer.setVisibility(View.VISIBLE);
        bottomContainer.setTranslationY(0);

        if (portraitBanner.getVisibility() == View.VISIBLE
                || landscapeBanner.getVisibility() == View.VISIBLE) {

            // Both banners are rendered, the hidden one included, with the same presenter and
            // downloadCallback.
            if (downloadPresenter != null && adInfo != null && adInfo.btnInteractionInfo != null) {

                portraitBanner.render(this,
                        adInfo,
                        downloadPresenter,
                        null,
                        false,
                        true,
                        downloadCallback);
                landscapeBanner.render(this,
                        adInfo,
                        downloadPresenter,
                        null,
                        false,
                        true,
                        downloadCallback);

                // Unless the presenter is already STARTED, an app from the ad that is already
                // installed is launched instead of downloaded. Otherwise the presenter starts its
                // own download for the ad, and the URL the WebView offered is not used.
                if (downloadPresenter.getDownloadState() != DownloadPresenter.DownloadState.STARTED) {
                    if (adInfo.appInfo != null && !TextUtils.isEmpty(adInfo.appInfo.packageName) && AppUtils.isInstalled(this, adInfo.appInfo.packageName)) {
                        AppUtils.launch(this, adInfo.appInfo.packageName);
                        return;
                    }
                }
                downloadPresenter.startDownload(new DownloadPresenter.StartRequest(adInfo));
                return;
            }
        }

        // Reached when no banner is visible, or when a banner is visible but the presenter, ad or
        // button info is missing; in that second case the generic view is hidden, so nothing more
        // happens. Without an ad, the bar gets an empty monitor list.
        if (bottomDownloading.getVisibility() == View.VISIBLE) {
            bottomDownloading.showDownload(info, this.adInfo == null ? Collections.emptyList() : this.adInfo.innerBrowserMonitorUrls, downloadCallback);
        }
    }

    /**
     * Listener passed to both banners and to the generic bar. onStart and onComplete trade the
     * bottom bar for the progress bar, while onCancel only clears the downloading flag and leaves
     * the bar in view.
     */
    BottomDownloadingView.DownloadBarListener downloadCallback = new BottomDownloadingView.DownloadBarListener() {
        @Override
        public void onComplete() {
            bottomContainer.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(100);
        }

        @Override
        public void onStart() {
            bottomContainer.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCancel() {
            downloading = false;
        }

        @Override
        public void onProgress(int progress) {
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tapad_activity_browser);
        // The launch extras serve as the initial state bundle, so a start without extras finishes
        // immediately.
        initViews(getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Clears cached resources, disk files included, then detaches the WebView from its
            // parent before destroying it.
            webView.clearCache(true);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
        WeakReference<DownloadPresenter> presenterRef = PresenterHolder.downloadPresenterRef;
        if (presenterRef != null && isFinishing()) {
            // This clears the reference object held by PresenterHolder itself. Every later reader
            // of that reference gets null, so the next browser does not pick up this presenter.
            // A browser recreated after rotation keeps it.
            presenterRef.clear();
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // On recreation onCreate has already run initViews with the launch extras; this call runs
        // it again with the saved ad and landing URL.
        initViews(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Written under the same keys initViews reads from the intent, so the restore path can
        // reuse it. The current in-page URL is not saved, so recreation reopens the landing URL.
        outState.putParcelable("data", adInfo);
        outState.putString("landing_url", landingUrl);
        super.onSaveInstanceState(outState);
    }
}
