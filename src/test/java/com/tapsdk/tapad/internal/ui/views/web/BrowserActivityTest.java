/*
 * Robolectric tests of BrowserActivity, the in-app page that opens an ad's landing URL. Each test
 * builds the activity from an intent that carries an AdInfo, the URL and a download flag. It then
 * drives the WebView's client, the download listener and the buttons directly. Outcomes are read
 * from the WebView shadow, the started intents and the reports TrackManager keeps. setUp clears
 * those reports and the static download presenter, so no test sees another test's state.
 */
package com.tapsdk.tapad.internal.ui.views.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorratia.R;
import com.tapsdk.tapad.internal.DownloadPresenter;
import com.tapsdk.tapad.internal.session.PresenterHolder;
import com.tapsdk.tapad.internal.tracker.TrackManager;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.DynamicHeader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    private static final String LANDING = "https://ad.example/landing.html";
    /**
     * Fetched once per test instance and cleared in setUp. The report assertions read from it.
     */
    private final List<String> sent = TrackManager.getInstance().getSentReports();
    private AdInfo ad;

    @Before
    public void setUp() {
        sent.clear();
        // The presenter reference is static and would otherwise carry over between tests.
        PresenterHolder.downloadPresenterRef = null;
        ad = new AdInfo();
        // One landing header and two tracking URLs, which the tests below expect to see used.
        ad.landingHeaderList.add(new DynamicHeader("X-Ad-Token", "t1"));
        ad.innerH5OpenFailedMonitorUrls.add("https://track.example/h5fail");
        ad.innerBrowserMonitorUrls.add("https://track.example/browser");
    }

    private BrowserActivity start(String url) {
        // The AdInfo travels in the data extra and the page address in landing_url.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("data", ad).putExtra("landing_url", url).putExtra("isDownloading", 0);
        return Robolectric.buildActivity(BrowserActivity.class, i).setup().get();
    }

    private static WebView web(BrowserActivity a) {
        return a.findViewById(R.id.ad_web_view);
    }

    private static WebViewClient client(BrowserActivity a) {
        return shadowOf(web(a)).getWebViewClient();
    }

    @Test
    public void loadsLandingUrlAndHttpLinksWithAdHeaders() {
        BrowserActivity a = start(LANDING);
        // The landing page must be loaded with the ad's header attached.
        assertEquals(LANDING, shadowOf(web(a)).getLastLoadedUrl());
        assertEquals("t1", shadowOf(web(a)).getLastAdditionalHttpHeaders().get("X-Ad-Token"));

        // loaded here with the headers, so the WebView does not load it a second time
        assertTrue(client(a).shouldOverrideUrlLoading(web(a), "http://ad.example/next.html"));
        // The followed link is loaded with the same header.
        assertEquals("http://ad.example/next.html", shadowOf(web(a)).getLastLoadedUrl());
        assertEquals("t1", shadowOf(web(a)).getLastAdditionalHttpHeaders().get("X-Ad-Token"));
    }

    @Test
    public void handsNonHttpLinkToSystem() {
        BrowserActivity a = start(LANDING);
        // Returning true means the WebView does not try to open the market link itself.
        assertTrue(client(a).shouldOverrideUrlLoading(web(a), "market://details?id=com.game"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("market://details?id=com.game", next.getDataString());
        assertTrue(next.hasCategory(Intent.CATEGORY_BROWSABLE));
        // No component is set, so the system picks the app that handles the link.
        assertNull(next.getComponent());
    }

    /**
     * Minimal request in which only the main-frame flag varies.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(LANDING); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    @Test
    public void reportsLandingPageErrorsOnlyWhileOnLandingPage() {
        BrowserActivity a = start(LANDING);
        // a failed image of the page is no landing-page failure
        client(a).onReceivedError(web(a), request(false), new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        // A failed subresource therefore sends no report.
        assertTrue(sent.isEmpty());
        // A main-frame HTTP 404 on the landing page sends exactly one failure report.
        client(a).onReceivedHttpError(web(a), request(true),
                new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null));
        assertEquals(1, sent.size());
        Uri report = Uri.parse(sent.get(0));
        // The report goes to the h5fail URL, with the status code and reason phrase as query
        // parameters.
        assertEquals("/h5fail", report.getPath());
        assertEquals("404", report.getQueryParameter("code"));
        assertEquals("Not Found", report.getQueryParameter("msg"));

        // Following a link leaves the landing page, and errors are no longer reported after that.
        client(a).shouldOverrideUrlLoading(web(a), "https://ad.example/next.html");
        client(a).onReceivedHttpError(web(a), request(true),
                new WebResourceResponse("text/html", "utf-8", 500, "Error", null, null));
        // The 500 on the new page adds no report.
        assertEquals(1, sent.size());
        // an SSL error away from the landing page is cancelled, not left waiting
        boolean[] cancelled = {false};
        client(a).onReceivedSslError(web(a), new SslErrorHandler() {
            public void cancel() { cancelled[0] = true; }
        }, null);
        assertTrue(cancelled[0]);
        assertEquals(1, sent.size());
    }

    @Test
    public void pageDownloadShowsGenericBarThenThinProgress() {
        BrowserActivity a = start(LANDING);
        // Page download of an apk with no ad presenter registered.
        shadowOf(web(a)).getDownloadListener().onDownloadStart("https://ad.example/game.apk", "UA",
                "attachment; filename=game.apk", "application/vnd.android.package-archive", 2048);
        Uri report = Uri.parse(sent.get(0));
        assertEquals("/browser", report.getPath());
        // The report carries the download URL and interaction type 1.
        assertEquals("https://ad.example/game.apk", report.getQueryParameter("inner_browser_action_url"));
        assertEquals("1", report.getQueryParameter("interaction_type"));

        View bottom = a.findViewById(R.id.bottom_container);
        View bar = a.findViewById(R.id.else_download_banner);
        View progress = a.findViewById(R.id.progress_bar);
        // The bottom container shows the generic download bar, not the portrait banner.
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.portrait_bottom_banner).getVisibility());

        // Tapping the bar hides the container and shows a thin progress bar. Tapping the progress
        // bar brings the container back.
        bar.performClick();
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        progress.performClick();
        assertEquals(View.VISIBLE, bottom.getVisibility());
    }

    @Test
    public void pageDownloadWithAdPresenterShowsBannerAndStartsAdDownload() {
        DownloadPresenter presenter = new DownloadPresenter();
        // A registered presenter together with innerWebViewIsSelf 1 switches the page to the ad's
        // own banner.
        PresenterHolder.downloadPresenterRef = new WeakReference<>(presenter);
        ad.innerWebViewIsSelf = 1;
        ad.btnInteractionInfo = "下载游戏";
        BrowserActivity a = start(LANDING);
        // An empty disposition, an empty mime type and zero length still take the download path.
        shadowOf(web(a)).getDownloadListener().onDownloadStart("https://ad.example/game.apk", "UA", "", "", 0);

        assertEquals(View.VISIBLE, a.findViewById(R.id.portrait_bottom_banner).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.else_download_banner).getVisibility());
        // The download is started through the registered presenter.
        assertEquals(DownloadPresenter.DownloadState.STARTED, presenter.getDownloadState());
    }

    @Test
    public void backGoesBackThenFinishesAndCloseFinishes() {
        BrowserActivity a = start(LANDING);
        // With history available, back calls goBack once and keeps the activity open.
        shadowOf(web(a)).setCanGoBack(true);
        a.findViewById(R.id.back_img).performClick();
        assertEquals(1, shadowOf(web(a)).getGoBackInvocations());
        assertFalse(a.isFinishing());
        shadowOf(web(a)).setCanGoBack(false);
        // Without history, back finishes the activity.
        a.findViewById(R.id.back_img).performClick();
        assertTrue(a.isFinishing());

        BrowserActivity b = start(LANDING);
        // Close finishes a fresh activity whatever its history.
        b.findViewById(R.id.close_img).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void emptyLandingUrlClosesWithoutLoadingOrLockingOrientation() {
        // An orientation is requested in the ad, so the test can show it is not applied when the
        // URL is empty.
        ad.innerWebViewScreenOrientation = 2;
        BrowserActivity a = start("");
        assertTrue(a.isFinishing());
        // Nothing is loaded, and the orientation stays unspecified.
        assertNull(shadowOf(web(a)).getLastLoadedUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, a.getRequestedOrientation());

        // An intent with no extras at all also closes the activity at once.
        Intent noExtras = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class);
        assertTrue(Robolectric.buildActivity(BrowserActivity.class, noExtras).setup().get().isFinishing());
    }
}
