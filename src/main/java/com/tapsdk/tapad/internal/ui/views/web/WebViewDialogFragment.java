/*
 * Shows a web page full-screen inside a dialog fragment, using the ADWebView from its layout. A
 * newInstance factory packs the title, URL, auto-close flag, optional dynamic headers and optional
 * AdInfo into the arguments. When the view is created, bindView finds the views, initView wires
 * back and close and installs a client delegate, and loadWebView reads the arguments to set up
 * monitoring and load the URL. A delegate passed to setWebViewClientDelegate only takes effect if
 * it is set before the view is created, because initView reads it once. onStart stretches the
 * dialog window to a transparent, immersive full screen on every start.
 */
package com.tapsdk.tapad.internal.ui.views.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorratia.R;
import com.tapsdk.tapad.internal.utils.WindowUtils;
import com.tapsdk.tapad.internal.view.dialog.BaseDialogFragment;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.DynamicHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewDialogFragment extends BaseDialogFragment {

    public final static String TAG = WebViewDialogFragment.class.getSimpleName();

    protected static final String ARGUMENT_TITLE = "argument_title";
    protected static final String ARGUMENT_URL = "argument_url";
    protected static final String ARGUMENT_AUTO_CLOSE = "argument_auto_close";
    protected static final String ARGUMENT_LIST_DYNAMIC_HEADERS = "argument_list_dynamic_headers";
    protected static final String ARGUMENT_ADINFO = "argument_list_adinfo";

    /**
     * Read with a default of true, so fragments built by the header overloads, which never write
     * this key, count as landing pages; only the four-argument AdInfo overload writes false.
     */
    protected static final String ARGUMENT_IS_LANDING_PAGE = "argument_is_landing_page";


    protected ADWebView containerWebView;
    protected ImageView webBackImageView;
    protected ImageView webCloseImageView;

    public static final String WEIXIN = "weixin";
    protected ADWebView.WebViewClientDelegate tdsWebViewClientDelegate;


    private AdInfo adInfo;

    public WebViewDialogFragment() {
        super();
    }

    private void bindView(View rootView) {

        webBackImageView =  rootView.findViewById(R.id.webBackImageView);
        webCloseImageView =  rootView.findViewById(R.id.webCloseImageView);
        containerWebView =  rootView.findViewById(R.id.containerWebView);
    }

    /**
     * Returns without wiring anything when the activity is gone. Otherwise both branches install a
     * delegate: either the one supplied or one with empty callbacks.
     */
    protected void initView() {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        webBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back steps through page history first and closes the dialog only when history is
                // empty; the close button dismisses at once.
                if (containerWebView.canGoBack()) {
                    containerWebView.goBack();
                } else {
                    dismissIfShowing();
                }
            }
        });
        webCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewDialogFragment.this.dismiss();
            }
        });


        if (tdsWebViewClientDelegate != null) {
            containerWebView.setWebViewClientDelegate(tdsWebViewClientDelegate);
        } else {
            containerWebView.setWebViewClientDelegate(new ADWebView.WebViewClientDelegate() {

                @Override
                public void onLoadError() {
                }

                @Override
                public void onPageStarted(String url) {
                }

                @Override
                public void onPageFinished(String url) {
                }

                @Override
                public void onUrlLoading(String url) {
                }
            });
        }

        loadWebView();
    }

    private void loadWebView() {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        String url = bundle.getString(ARGUMENT_URL, "");
        Parcelable p = bundle.getParcelable(ARGUMENT_ADINFO);
        AdInfo info = null;
        // A parcelable of another type fails the cast and leaves info null, which skips all the
        // ad-specific setup below.
        try {
            info = (AdInfo) p;
        } catch (Throwable ignore) {
        }
        // Monitor URLs are attached only for landing pages, while the track id, sample ratio and
        // debug logging are set for any ad.
        if (info != null) {
            if (bundle.getBoolean(ARGUMENT_IS_LANDING_PAGE, true)) {
                containerWebView.setMonitorUrls(info.innerBrowserMonitorUrls);
            }
            containerWebView.setTrackId(info.trackId);
            containerWebView.setSampleRatio(info.sampleRatioComplianceOpen);
            containerWebView.enableSdkDebugLog(info.isEnableSdkLog());
        }

        // The ad settings above are applied before this check, so they stay in place even when
        // there is no URL to load.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        List<DynamicHeader> dynamicHeaders = bundle.getParcelableArrayList(ARGUMENT_LIST_DYNAMIC_HEADERS);
        Map<String, String> headers = new HashMap<>();

        if (dynamicHeaders != null) {
            // Each pass merges the map converted from the whole list, so the result matches a
            // single merge.
            for (int i = 0; i < dynamicHeaders.size(); i++) {
                headers.putAll(com.tapsdk.tapad.internal.network.header.HeaderConverter.toMap(dynamicHeaders));
            }
        }

        // An empty header map falls back to the plain loadUrl overload.
        if (headers.size() > 0) {
            containerWebView.loadUrl(url, headers);
        } else {
            containerWebView.loadUrl(url);
        }
        boolean isAutoClose = bundle.getBoolean(ARGUMENT_AUTO_CLOSE, false);
        if (isAutoClose) {
            // The Handler binds to the calling thread's looper, here the main thread, and after
            // 2000 ms dismisses the dialog if it is still showing.
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    dismissIfShowing();
                }
            };
            handler.postDelayed(r, 2000);
        }
    }

    @Deprecated
    public static WebViewDialogFragment newInstance(String title, String url, boolean isAutoClose) {
        return newInstance(title, url, isAutoClose, null, null);
    }


    /**
     * Unlike the header overloads, this marks the page as not a landing page, so its monitor URLs
     * are not attached. The title and URL are stored only when non-empty.
     */
    public static WebViewDialogFragment newInstance(String title, String url, boolean isAutoClose, AdInfo adInfo) {
        Bundle args = new Bundle();
        WebViewDialogFragment fragment = new WebViewDialogFragment();
        fragment.setArguments(args);
        if (!TextUtils.isEmpty(title)) {
            args.putString(ARGUMENT_TITLE, title);
        }
        if (!TextUtils.isEmpty(url)) {
            args.putString(ARGUMENT_URL, url);
        }
        args.putBoolean(ARGUMENT_AUTO_CLOSE, isAutoClose);
        args.putBoolean(ARGUMENT_IS_LANDING_PAGE, false);
        if (adInfo != null) {
            args.putParcelable(ARGUMENT_ADINFO, adInfo);
        }
        return fragment;
    }

    public static WebViewDialogFragment newInstance(String title, String url, boolean isAutoClose, List<DynamicHeader> headers) {
        return newInstance(title, url, isAutoClose, headers, null);
    }

    public static WebViewDialogFragment newInstance(String title, String url, boolean isAutoClose, List<DynamicHeader> headers, AdInfo adInfo) {

        Bundle args = new Bundle();
        WebViewDialogFragment fragment = new WebViewDialogFragment();
        fragment.setArguments(args);
        if (!TextUtils.isEmpty(title)) {
            args.putString(ARGUMENT_TITLE, title);
        }
        if (!TextUtils.isEmpty(url)) {
            args.putString(ARGUMENT_URL, url);
        }
        args.putBoolean(ARGUMENT_AUTO_CLOSE, isAutoClose);
        // Copied into an ArrayList because Bundle accepts only that list type; an empty list is
        // left out, just like null.
        if (headers != null && headers.size() > 0) {
            args.putParcelableArrayList(ARGUMENT_LIST_DYNAMIC_HEADERS, new ArrayList<>(headers));
        }
        if (adInfo != null) {
            args.putParcelable(ARGUMENT_ADINFO, adInfo);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the dialog is created to take effect: no frame, on a translucent-decor
        // theme.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_NoActionBar_TranslucentDecor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tapad_common_webview_fullscreen, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        Activity activity = getActivity();
        Dialog dialog = getDialog();
        // Window changes are skipped when there is no live activity, dialog or window.
        if (activity == null || activity.isDestroyed() || dialog == null || dialog.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setAttributes(params);
        // Fullscreen hides the status bar, and applyImmersive is applied to the same window
        // afterwards.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        WindowUtils.applyImmersive(getDialog().getWindow());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound before initView, because its listeners and the page load use them.
        bindView(view);

        initView();
    }


    public void setWebViewClientDelegate(ADWebView.WebViewClientDelegate tdsWebViewClientDelegate) {
        this.tdsWebViewClientDelegate = tdsWebViewClientDelegate;
    }

}
