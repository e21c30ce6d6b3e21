/*
 * Launches the privacy consent screens YinSiSccActivity and SCCYinsiActivity directly with
 * Robolectric and checks what they show and what they start. launch builds an activity through
 * setup() and then calls settle(), so that late results such as the policy check reach the views
 * before they are read. nextStarted pops the next recorded activity start. openLink clicks a span
 * by its words and reads the URL that the opened SCCWebViewActivity's WebView loaded. Agreeing is
 * remembered: within one test, a later launch finishes at once and starts GAME instead.
 */
package com.velvaro.sys.sdk.activity.n;

import static com.dorratia.ScreenFlow.click;
import static com.dorratia.ScreenFlow.settle;
import static com.dorratia.ScreenFlow.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorratia.ScreenFlow;
import com.github.kevinsawicki.http.HttpRequest;
import com.velvaro.sys.sdk.activity.SCCWebViewActivity;
import com.velvaro.sys.sdk.activity.SCCYinsiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/** The privacy consent at launch (and its older twin) against the stand-in's policy check. */
@RunWith(RobolectricTestRunner.class)
public class YinSiSccActivityTest {

    /**
     * Class name that the consent screens start once the player has agreed. Tests compare the
     * started intents against this string.
     */
    private static final String GAME = "com.dorratia.example.GameActivity";

    @Before
    public void setUp() {
        ScreenFlow.begin();
    }

    private static Activity launch(Class<? extends Activity> type) {
        // setup() takes the activity through create, start and resume before settle() lets pending
        // work finish.
        Activity activity = Robolectric.buildActivity(type).setup().get();
        settle();
        return activity;
    }

    private static String nextStarted() {
        // Returns null once every recorded start has been consumed, and the disagree test relies
        // on that to show that nothing was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Clicks the link on these words of the text; returns the page the web screen loads. */
    static String openLink(TextView text, String words) {
        Spanned s = (Spanned) text.getText();
        // Spans are matched on the exact text they cover, so words must include the brackets. When
        // nothing matches, the AssertionError shows the whole text.
        for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
            if (s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString().equals(words)) {
                span.onClick(text);
                // The click must have started the web screen, and the last URL its WebView loaded
                // is taken as the link's target.
                Activity web = ScreenFlow.next();
                assertTrue(web instanceof SCCWebViewActivity);
                return shadowOf((WebView) view(web, "scc_activity_web")).getLastLoadedUrl();
            }
        }
        throw new AssertionError("no link on " + words + " in " + s);
    }

    @Test
    public void consentShowsAfterThePolicyCheckAndAgreeOpensTheGameFromThenOn() {
        // On the first launch, the s_yinsi_LL layout must be visible once the policy check has
        // settled; agreeing then starts GAME and finishes the screen.
        Activity yinsi = launch(YinSiSccActivity.class);
        assertEquals(View.VISIBLE, view(yinsi, "s_yinsi_LL").getVisibility());
        click(yinsi, "s_yinsi_agree");
        assertEquals(GAME, nextStarted());
        assertTrue(yinsi.isFinishing());
        // This second launch comes after the agreement, so the screen finishes itself and starts
        // GAME without showing anything.
        Activity again = launch(YinSiSccActivity.class);
        assertTrue(again.isFinishing());
        assertEquals(GAME, nextStarted());
    }

    @Test
    public void aPolicyAnswerThatIsNotJsonStillShowsTheConsent() {
        // every request gets an HTML page, as a proxy's error page would be
        HttpRequest.setConnectionFactory(new HttpRequest.ConnectionFactory() {
            // Ignores url and always opens the same fixed address, whichever endpoint the screen
            // asked for.
            public HttpURLConnection create(URL url) throws IOException {
                return (HttpURLConnection) new URL("http://sdk.vendor.example/api/protocol_as_user/1.do").openConnection();
            }

            public HttpURLConnection create(URL url, Proxy proxy) throws IOException {
                // Connections made through a proxy take the same path, so no request avoids the
                // replacement.
                return create(url);
            }
        });
        try {
            // Both screens must still show their consent layout when the answer cannot be parsed.
            assertEquals(View.VISIBLE, view(launch(YinSiSccActivity.class), "s_yinsi_LL").getVisibility());
            assertEquals(View.VISIBLE, view(launch(SCCYinsiActivity.class), "scc_activity_yinsi_all_ll").getVisibility());
        } finally {
            // Restores HttpRequest's default factory even when an assertion failed, so later tests
            // make normal requests again.
            HttpRequest.setConnectionFactory(null);
        }
    }

    @Test
    public void disagreeShowsTheLeavePageAndLookGoesBack() {
        Activity yinsi = launch(YinSiSccActivity.class);
        click(yinsi, "s_yinsi_noagree");
        assertEquals(View.GONE, view(yinsi, "s_yinsi_one").getVisibility());
        assertEquals(View.VISIBLE, view(yinsi, "s_yinsi_twe").getVisibility());
        // s_yinsi_out ends the process (System.exit), which Robolectric does not stop: not pressed here
        click(yinsi, "s_yinsi_look");
        assertEquals(View.VISIBLE, view(yinsi, "s_yinsi_one").getVisibility());
        assertEquals(View.GONE, view(yinsi, "s_yinsi_twe").getVisibility());
        // Neither button started an activity, because disagreeing and looking back only swap the
        // two layouts.
        assertEquals(null, nextStarted());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        TextView text = view(launch(YinSiSccActivity.class), "s_yinsi_noagree_tv");
        // openLink finds each span by its text, so the two links can be checked in either order.
        assertEquals("https://sdk.vendor.example//api/protocol_as_yinsi/1.do", openLink(text, "《隐私政策》"));
        assertEquals("https://sdk.vendor.example//api/protocol_as_user/1.do", openLink(text, "《用户协议》"));
    }

    @Test
    public void olderTwinIsRegisteredAndGatesTheSameWay() throws Exception {
        // getActivityInfo throws NameNotFoundException for an activity missing from the manifest,
        // so this call alone checks that the twin is registered.
        RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), SCCYinsiActivity.class), 0);
        Activity twin = launch(SCCYinsiActivity.class);
        assertEquals(View.VISIBLE, view(twin, "scc_activity_yinsi_all_ll").getVisibility());
        TextView text = view(twin, "scc_activity_yinsi_tv");
        // The twin's links use different words and point to a different host than those of
        // YinSiSccActivity.
        assertEquals("https://sdk.gamecenter.example//api/protocol_as_user/1.do", openLink(text, "《服务协议》"));
        assertEquals("https://sdk.gamecenter.example//api/protocol_as_yinsi/1.do", openLink(text, "《隐私协议》"));
        click(twin, "scc_activity_yinsi_tv_agree");
        assertEquals(GAME, nextStarted());
        // Agreeing on the twin also counts for YinSiSccActivity, which now finishes at once, so
        // the two screens share one agreement.
        assertTrue(launch(YinSiSccActivity.class).isFinishing());
    }
}
