/*
 * Calls SCCHttpUtils.post against StandInServer and records each listener callback in order,
 * adding "@worker" to any that ran off the main looper, so the expected lists also check the
 * thread. The local post waits up to 15 seconds for "finish" while pumping the main looper. setUp
 * starts and resets the server, fixes its clock at a time when minors may not play, adds one adult
 * account and one minor account, and clears the current user in SConsts.
 */
package com.velvaro.sys.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velvaro.sys.sdk.SConsts;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StandInServer;

/** Routing of the channel envelope against the stand-in server: one callback, on the main thread, between onStart and onFinish. */
@RunWith(RobolectricTestRunner.class)
public class SCCHttpUtilsTest {

    /**
     * Synchronized because callbacks may append from a worker thread while the test thread polls
     * contains.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Last json passed to onSuccess, read after post returns to check the payload or take the
     * token.
     */
    private JSONObject lastJson;

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
        // a Monday morning: minors may not play
        StandInServer.clock = Clock.fixed(ZonedDateTime.of(2024, 6, 3, 10, 0, 0, 0, ZoneId.of("Asia/Shanghai")).toInstant(), ZoneId.of("Asia/Shanghai"));
        StandInServer.addAccount("adult01", "pass123", "13800000001", 30);
        StandInServer.addAccount("minor01", "pass123", "13800000002", 12);
        // Clears the current user so that no request carries a token from an earlier test, and the
        // token test relies on starting logged out.
        SConsts.CUR_UID = "";
        SConsts.LOGIN_USEID = 0;
        SConsts.CUR_TOKEN = "";
    }

    @After
    public void tearDown() {
        StandInServer.clock = Clock.system(ZoneId.of("Asia/Shanghai"));
    }

    private class Recorder extends SCCHttpListener {
        private void add(String e) {
            // A callback run on a worker would be recorded as, for example, "finish@worker" and
            // break the equality checks.
            events.add(Looper.myLooper() == Looper.getMainLooper() ? e : e + "@worker");
        }

        @Override
        public void onStart() {
            add("start");
        }

        @Override
        public void onSuccess(JSONObject json, String msg) throws JSONException {
            lastJson = json;
            add("success:" + msg);
        }

        @Override
        public void onFailure(String code, String msg) {
            add("failure:" + msg);
        }

        @Override
        public void onExcetion(String msg) {
            add("exception");
        }

        @Override
        public void onSuccessButUn18UnEnter(String msg) {
            add("un18");
        }

        @Override
        public void onFinish() {
            add("finish");
        }
    }

    private List<String> post(String url, Map<String, String> params, SCCHttpListener l) throws InterruptedException {
        // Cleared first so that the list holds only this call's events.
        events.clear();
        SCCHttpUtils.post(url, params, l);
        long end = System.currentTimeMillis() + 15000;
        // Idles the main looper every 10 ms so that posted callbacks run. After 15 s it gives up
        // and returns what arrived, so a hung request shows up as a list without "finish".
        while (!events.contains("finish") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Returns a copy so that the next post's clear cannot change a list that is still being
        // asserted.
        return new ArrayList<>(events);
    }

    private static Map<String, String> login(String name, String psw) {
        Map<String, String> m = new HashMap<>();
        m.put("userName", name);
        m.put("password", psw);
        return m;
    }

    @Test
    public void routesSuccessFailureAndUnderAgeRefusal() throws Exception {
        // Every case expects exactly three events: start, one routed callback, then finish.
        assertEquals(Arrays.asList("start", "success:登录成功", "finish"), post(SCCApi.LOGIN, login("adult01", "pass123"), new Recorder()));
        assertEquals("adult01", lastJson.getJSONObject("data").getString("userName"));
        assertEquals(Arrays.asList("start", "failure:密码错误", "finish"), post(SCCApi.LOGIN, login("adult01", "wrong99"), new Recorder()));
        // minor01 gives the correct password, but at the fixed weekday morning the answer is
        // routed to onSuccessButUn18UnEnter, not to onSuccess or onFailure.
        assertEquals(Arrays.asList("start", "un18", "finish"), post(SCCApi.LOGIN, login("minor01", "pass123"), new Recorder()));
    }

    @Test
    public void sendsCurrentUserWithEveryRequest() throws Exception {
        // UN18CheckTime carries no fields of its own: the server knows the player only from the common token
        assertEquals("failure:登录已失效，请重新登录", post(SCCApi.UN18CheckTime, null, new Recorder()).get(1));
        post(SCCApi.LOGIN, login("adult01", "pass123"), new Recorder());
        // The token is set by hand, because this test checks that post sends the current token,
        // not that a login stores it.
        SConsts.CUR_TOKEN = lastJson.getJSONObject("data").getString("token");
        assertEquals(Arrays.asList("start", "success:已成年", "finish"), post(SCCApi.UN18CheckTime, null, new Recorder()));
    }

    @Test
    public void httpErrorAndThrowingCallbackEndInException() throws Exception {
        // A path the server does not serve gives an HTTP error, which is routed to onExcetion.
        assertEquals(Arrays.asList("start", "exception", "finish"),
                post("https://sdk.gamecenter.example/api/none.html", null, new Recorder()));
        // This onSuccess throws JSONException by asking for a missing key. The exception is routed
        // to onExcetion, and finish still follows.
        assertEquals(Arrays.asList("start", "exception", "finish"), post(SCCApi.LOGIN, login("adult01", "pass123"), new Recorder() {
            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {
                json.getJSONObject("missing");
            }
        }));
    }
}
