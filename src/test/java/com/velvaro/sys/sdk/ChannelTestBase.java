/*
 * Base class for channel SDK tests. Before each test it starts a game through ScreenFlow.startGame
 * and turns on one-click login. After each test it sets the static flags on ElvoViaCenterSDK and
 * PhoneNumberAuthHelper back to their defaults, so one test's carrier answer or cancel does not
 * leak into the next. Subclasses call at() to pin the server's clock, login() to press the game's
 * login button with a carrier number ready, and screen() to turn a queued start intent into a
 * running activity.
 */
package com.velvaro.sys.sdk;

import static com.dorratia.ScreenFlow.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorratia.ScreenFlow;
import com.dorratia.cdk.DorratiaOpenSDK;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;

import stubserver.StandInServer;

/** A game started on a fresh hub and channel SDK (ScreenFlow.startGame); players log in by one-click login. */
public abstract class ChannelTestBase {

    protected Activity game;

    @Before
    public void startGame() {
        game = ScreenFlow.startGame();
        // A static switch, so it applies to every login in the test until leaveDefaults clears it.
        // Subclasses that want the account screen set it back to false.
        ElvoViaCenterSDK.openYJSW_Login = true;
    }

    @After
    public void leaveDefaults() {
        ElvoViaCenterSDK.openYJSW_Login = false;
        PhoneNumberAuthHelper.mobile = null;
        PhoneNumberAuthHelper.cancel = false;
    }

    /** Sets the stand-in's clock (minors' play time) to a China time, e.g. 2025-06-06T20:30 (a Friday). */
    protected static void at(String chinaTime) {
        ZoneId china = ZoneId.of("Asia/Shanghai");
        // The text is read as local China time and fixed there. For example, 2025-06-06T20:30
        // becomes 12:30 UTC, and the clock does not move until at() is called again.
        StandInServer.clock = Clock.fixed(LocalDateTime.parse(chinaTime).atZone(china).toInstant(), china);
    }

    /** The game's login, answered on the carrier page with the given number. */
    protected void login(String mobile) {
        // Set before the login call so the carrier answer carries this number. Null gives an
        // answer with no number.
        PhoneNumberAuthHelper.mobile = mobile;
        DorratiaOpenSDK.getInstance().login(game);
        // settle() lets the login's posted work and requests finish, so the caller can assert on
        // screens and toasts right away.
        settle();
    }

    /** Sets up the last started screen of the type; screens started after it are dropped. */
    protected <T extends Activity> T screen(Class<T> type) {
        // Each getNextStartedActivity call removes one intent from the queue. Non-matching intents
        // are consumed and lost, and the loop stops at the first intent whose component class is
        // the requested type.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                // The activity is built from the captured intent so it receives the extras the SDK
                // put there.
                T activity = Robolectric.buildActivity(type, intent).setup().get();
                settle();
                return activity;
            }
        }
        // Reached when the queue runs out without a matching intent.
        throw new AssertionError("not started: " + type.getSimpleName());
    }
}
