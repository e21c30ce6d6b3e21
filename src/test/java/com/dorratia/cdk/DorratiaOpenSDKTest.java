/*
 * Robolectric tests of the game-facing DorratiaOpenSDK and the ElvoViaVSDK hub beneath it. They
 * cover application and activity callbacks, init, role reports, pay, custom events, auth with an
 * app key, and config precedence. setUp puts an application listener class name into the package
 * meta-data before ScreenFlow.startGame, so the hub finds it while the app attaches. Both
 * listeners record into the shared events list. channelLogin logs in once at StandInServer, then
 * hands the same uid and token to the hub under whatever app key a test picks.
 */
package com.dorratia.cdk;

import static com.dorratia.ScreenFlow.await;
import static com.dorratia.ScreenFlow.results;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dorratia.ScreenFlow;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.h.SCTrustHttp;
import com.elvovia.rh.sdk.i.IElvoViaActivityCallInter;
import com.elvovia.rh.sdk.i.IElvoViaAppCallInter;
import com.elvovia.rh.sdk.p.ElvoViaVDataplugin;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StandInServer;

/** The game-facing jobs through DorratiaOpenSDK, and the hub rules they rest on, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DorratiaOpenSDKTest {

    /**
     * Static, so both listener classes can append to it, including the one the hub creates itself.
     * Cleared in setUp.
     */
    static final List<String> events = new ArrayList<>();
    private Activity activity;
    /**
     * Filled by the first channelLogin in a test, so a later call reuses the same account and
     * token.
     */
    private String channelUid, channelToken;

    /** Named in meta-data; the hub creates it by reflection. */
    public static class AppListener implements IElvoViaAppCallInter {
        public void onAppAttachBaseContext(Context base) { events.add("attach"); }
        public void onAppCreate() { events.add("create"); }
        public void onAppConfigurationChanged(Configuration c) { events.add("config"); }
        public void onAppTerminate() { events.add("terminate"); }
        public void onAppTrimMemory(int level) { events.add("trim" + level); }
        public void onAppLowMemory() { events.add("low"); }
    }

    /**
     * Registered directly through setActivityCallback, so unlike AppListener it needs no meta-data
     * entry.
     */
    static class ActivityListener implements IElvoViaActivityCallInter {
        public void onActivityResult(int req, int res, Intent data) { events.add("result" + req); }
        public void onBackPressed() { events.add("back"); }
        public void onCreate() { events.add("create"); }
        public void onStart() { events.add("start"); }
        public void onPause() { events.add("pause"); }
        public void onResume() { events.add("resume"); }
        public void onNewIntent(Intent intent) { events.add("intent"); }
        public void onStop() { events.add("stop"); }
        public void onDestroy() { events.add("destroy"); }
        public void onRestart() { events.add("restart"); }
        public void onConfigurationChanged(Configuration c) { events.add("config"); }
        public void onSaveInstanceState(Bundle out) { events.add("save"); }
        public void onRequestPermissionsResult(int req, String[] p, int[] g) { events.add("perm" + req); }
        public void onKeyDown(int keyCode, KeyEvent event) { events.add("key" + keyCode); }
    }

    @Before
    public void setUp() {
        // Events from the previous test are dropped before the new game starts.
        events.clear();
        Bundle meta = new Bundle();
        // The hub reads this key while startGame attaches the application, so it must be set
        // before startGame runs.
        meta.putString("SHUNCHENV_APPLICATION_PROXY_NAME", AppListener.class.getName());
        Application app = RuntimeEnvironment.getApplication();
        // Writes the meta-data into the package info that Robolectric serves to the application.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        activity = ScreenFlow.startGame();
    }

    /** Logs a channel account in at the stand-in and hands the hub the channel login, as the channel SDK does. */
    private String channelLogin(String key) throws Exception {
        // The account is registered and logged in at most once per test.
        if (channelUid == null) {
            channelUid = "" + StandInServer.addAccount("player01", "pass123", "", 30);
            Map<String, String> form = new HashMap<>();
            form.put("userName", "player01");
            form.put("password", "pass123");
            // Logs in over HTTP at the server's login endpoint and keeps data.token from the JSON
            // reply.
            channelToken = new JSONObject(SCTrustHttp.httpPost("https://sdk.gamecenter.example/api/login.html", form))
                    .getJSONObject("data").getString("token");
        }
        // The app key is set before the login result is handed over. The auth that follows depends
        // on it, as the wrongkey run shows.
        ElvoViaVSDK.getInstance().setIMMQY_AppKey(key);
        // Passes the hub the JSON that a channel SDK passes after a login: uid, token and
        // userName.
        ElvoViaVSDK.getInstance().onLoginResult(new JSONObject().put("uid", channelUid).put("token", channelToken)
                .put("userName", "player01").toString());
        return channelUid;
    }

    @Test
    public void appEventsReachTheListenerNamedInMetaData() {
        Application app = RuntimeEnvironment.getApplication();
        app.onLowMemory();
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // attach and create come from startGame. The two memory calls follow in the order they
        // were made, with the trim level appended to its name.
        assertEquals(Arrays.asList("attach", "create", "low", "trim" + ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN), events);
    }

    @Test
    public void initReportsToTheGameAfterTheConfigRequest() {
        assertEquals("0:初始化成功", results.get("init"));
        // A loginPageType of 3 in getCHSYSParams shows that the server's config reply was stored
        // by the hub.
        assertEquals("3", ElvoViaVSDK.getInstance().getCHSYSParams().getString("loginPageType"));
    }

    @Test
    public void roleReportsReachTheLevelLogAndQuitArrivesAsFive() throws Exception {
        String uid = channelLogin("testkey");
        // Waits for the hub's login to reach the game before any role is reported.
        assertNotNull(await("login"));
        RoleInfo role = new RoleInfo();
        role.setAreaId("7");
        role.setAreaName("七区");
        role.setRoleId("r1");
        role.setRoleName("剑客");
        role.setRoleLevel("12");
        role.setMoneyNum("300");
        // Type 3 must reach the server unchanged as dataType 3.
        DorratiaOpenSDK.getInstance().report(activity, 3, role);
        assertTrue(await(() -> StandInServer.levelReports().size() == 1));
        // Reporting type 6 must reach the server as dataType 5, checked below.
        DorratiaOpenSDK.getInstance().report(activity, 6, role);
        assertTrue(await(() -> StandInServer.levelReports().size() == 2));
        Map<String, String> r = StandInServer.levelReports().get(0);
        // Role fields map to server parameters: area id and area name become serverID and
        // serverName, and uid is the channel uid.
        assertEquals(Arrays.asList("3", uid, "7", "七区", "r1", "剑客", "12", "300"), Arrays.asList(r.get("dataType"),
                r.get("uid"), r.get("serverID"), r.get("serverName"), r.get("roleID"), r.get("roleName"),
                r.get("roleLevel"), r.get("moneyNum")));
        assertEquals("5", StandInServer.levelReports().get(1).get("dataType"));
    }

    @Test
    public void lifecycleCallsReachTheRegisteredActivityListener() {
        // Drops the attach and create events from setUp, so only the calls below are compared.
        events.clear();
        ElvoViaVSDK.getInstance().setActivityCallback(new ActivityListener());
        DorratiaOpenSDK sdk = DorratiaOpenSDK.getInstance();
        sdk.onStart(activity);
        sdk.onResume(activity);
        sdk.onPause(activity);
        sdk.onStop(activity);
        sdk.onRestart(activity);
        sdk.onNewIntent(new Intent());
        // A cancelled result with null data is still passed on and recorded as result9.
        sdk.onActivityResult(activity, 9, Activity.RESULT_CANCELED, null);
        sdk.onRequestPermissionsResult(4, new String[0], new int[0]);
        sdk.onKeyDown(activity, KeyEvent.KEYCODE_VOLUME_UP, null);
        sdk.onBackPressed(activity);
        sdk.onDestroy(activity);
        // onCreate, onConfigurationChanged and onSaveInstanceState are never called here, so they
        // are absent from the expected list.
        assertEquals(Arrays.asList("start", "resume", "pause", "stop", "restart", "intent", "result9", "perm4",
                "key" + KeyEvent.KEYCODE_VOLUME_UP, "back", "destroy"), events);
    }

    @Test
    public void payWithoutPayJsonFailsAndWithOneReachesThePayPlugin() {
        // A null order fails at once with code -995 and no request.
        DorratiaOpenSDK.getInstance().pay(activity, null);
        assertEquals("-995:平台支付失败：返回json为null", results.get("pay"));
        PayOrder order = new PayOrder();
        order.setOrderID("order-42");
        order.setProductName("月卡");
        order.setPrice(30);
        DorratiaOpenSDK.getInstance().pay(activity, order);
        boolean reached = false;
        // Success is read from the hub's log under the ElvoVia tag. The test looks for a line that
        // starts with the pay-call text and carries both the order id and the product name.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ElvoVia")) {
            reached |= item.msg.startsWith("调用支付") && item.msg.contains("orderID=order-42") && item.msg.contains("月卡");
        }
        assertTrue(reached);
    }

    @Test
    public void customEventIsOnlyLogged() {
        // The custom event only reaches the log, so the test looks for it under the HT_FUSION tag.
        DorratiaOpenSDK.getInstance().gameEventReport(activity, new EventInfo("level_up", "12"), new RoleInfo());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HT_FUSION")) {
            logged |= item.msg.startsWith("进入自定义事件上报") && item.msg.contains("level_up");
        }
        assertTrue(logged);
    }

    @Test
    public void authIsSignedWithTheAppKeyAndARefusedAuthGivesNoLoginResult() throws Exception {
        // With the wrong app key the auth is refused: a toast appears and the game gets no login
        // result.
        channelLogin("wrongkey");
        assertTrue(await(() -> ShadowToast.showedToast("jh-token为空")));
        assertNull(results.get("login"));
        // The same channel login with the right key then succeeds. channelUid is reused, so the
        // game's suid matches it.
        String uid = channelLogin("testkey");
        await("login");
        JSONObject login = new JSONObject(results.get("login").substring(2));
        assertEquals(uid, login.getString("suid"));
        assertEquals("player01", login.getString("username"));
    }

    @Test
    public void configWinsOverPluginData() {
        Map<String, String> data = new HashMap<>();
        data.put("ELVOVIA_APPID", "2002");
        data.put("ELVOVIA_APPKEY", "otherkey");
        data.put("ELVOVIA_Channel", "9");
        // Plugin data with a different app id, key and channel is loaded after the config.
        ElvoViaVDataplugin.getInstance().initData(data);
        // The running hub keeps its config values, app id 1001 and channel 1.
        assertEquals("1001", ElvoViaVSDK.getInstance().getAppID());
        assertEquals("1", ElvoViaVSDK.getInstance().getCurrChannel());
        // A hub built directly, outside startGame, returns the plugin values instead.
        ElvoViaVSDK bare = new ElvoViaVSDK();
        assertEquals("2002", bare.getAppID());
        assertEquals("9", bare.getCurrChannel());
    }
}
