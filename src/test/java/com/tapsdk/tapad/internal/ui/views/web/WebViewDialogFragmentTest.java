/*
 * Robolectric tests for WebViewDialogFragment. Each test builds the fragment with newInstance and
 * shows it on a fresh Activity through show(). It then either inspects the shadow of the ADWebView
 * or advances the main looper's clock to check when the dialog goes away.
 */
package com.tapsdk.tapad.internal.ui.views.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dorratia.R;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.DynamicHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WebViewDialogFragmentTest {

    private static final String URL = "https://ad.example/page.html";

    /**
     * Shows the fragment on a newly set-up Activity and returns it once it is visible. The main
     * looper has to be idled so the pending fragment transaction runs; until it does, getView() is
     * still null.
     */
    private static WebViewDialogFragment show(WebViewDialogFragment f) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        f.show(host.getFragmentManager(), WebViewDialogFragment.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        return f;
    }

    @Test
    public void loadsUrlWithHeadersAndDismissesOnClose() {
        WebViewDialogFragment f = show(WebViewDialogFragment.newInstance("t", URL, false,
                Collections.singletonList(new DynamicHeader("X-Ad-Token", "t1"))));
        ADWebView web = f.getView().findViewById(R.id.containerWebView);
        // The shadow records the last loadUrl call, so this checks both the URL and the
        // DynamicHeader list passed to newInstance, which arrives as additional HTTP headers
        // (X-Ad-Token → t1).
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertEquals("t1", shadowOf(web).getLastAdditionalHttpHeaders().get("X-Ad-Token"));

        f.getView().findViewById(R.id.webCloseImageView).performClick();
        // The click only posts the dismissal, so the looper must run before isAdded() turns false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(f.isAdded());
    }

    @Test
    public void autoCloseDismissesAfterTwoSeconds() {
        WebViewDialogFragment f = show(WebViewDialogFragment.newInstance("t", URL, true, new AdInfo()));
        // Advancing 1900 ms and then 200 ms more bounds the auto-close delay. The dialog must
        // still be added at 1.9 s and gone by 2.1 s, which fits a dismissal scheduled at 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(f.isAdded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(f.isAdded());
    }
}
