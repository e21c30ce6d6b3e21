package com.velvaro.sys.sdk;

import static com.dorratia.ScreenFlow.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.dorratia.ScreenFlow;
import com.dorratia.cdk.DorratiaCallback;
import com.dorratia.cdk.DorratiaOpenSDK;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.v.TimingService;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;

import stubserver.StandInServer;

/** A game started on a fresh hub and channel SDK (their singletons outlive a test); players log in by one-click login. */
public abstract class ChannelTestBase {

    protected final Map<String, String> results = new HashMap<>();
    protected Activity game;

    @Before
    public void startGame() throws Exception {
        ScreenFlow.begin();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TimingService.class),
                Robolectric.setupService(TimingService.class).onBind(null));
        for (Class<?> type : new Class<?>[]{ElvoViaVSDK.class, ElvoViaManage.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ElvoViaVSDK.getInstance().onApplicationAttachBaseContext(app, app.getBaseContext());
        DorratiaOpenSDK.getInstance().onApplicationCreate(app);
        ElvoViaVSDK.getInstance().onApplicationCreate(app);
        ElvoViaCenterSDK.openYJSW_Login = true;
        game = Robolectric.buildActivity(Activity.class).setup().get();
        DorratiaOpenSDK.getInstance().init(game, new DorratiaCallback() {
            public void onInitResult(int code, String msg) { results.put("init", code + ":" + msg); }
            public void onLoginResult(int code, String msg) { results.put("login", code + ":" + msg); }
            public void onLogoutResult(int code, String msg) { results.put("logout", code + ":" + msg); }
            public void onPayResult(int code, String msg) { results.put("pay", code + ":" + msg); }
        });
        settle();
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
        StandInServer.clock = Clock.fixed(LocalDateTime.parse(chinaTime).atZone(china).toInstant(), china);
    }

    /** The game's login, answered on the carrier page with the given number. */
    protected void login(String mobile) {
        PhoneNumberAuthHelper.mobile = mobile;
        DorratiaOpenSDK.getInstance().login(game);
        settle();
    }

    /** Sets up the last started screen of the type; screens started after it are dropped. */
    protected <T extends Activity> T screen(Class<T> type) {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                T activity = Robolectric.buildActivity(type, intent).setup().get();
                settle();
                return activity;
            }
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    /** Settles until the game has the result (50 rounds at most). */
    protected String await(String key) {
        for (int i = 0; i < 50 && !results.containsKey(key); i++) {
            settle();
        }
        return results.get(key);
    }
}
