/*
 * Robolectric tests that drive the game-facing DorratiaOpenSDK through the channel screens the way
 * a player would. ScreenFlow starts each test on a fresh game, and StandInServer answers the
 * requests. Each test logs in first, then checks what the game's callbacks received, recorded in
 * ScreenFlow.results as code:msg, and what the server saw.
 */
package com.dorratia;

import static com.dorratia.ScreenFlow.results;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Process;
import android.webkit.WebView;
import android.widget.EditText;

import com.dorratia.cdk.DorratiaOpenSDK;
import com.dorratia.cdk.PayOrder;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.activity.SCCWebViewActivity;
import com.velvaro.sys.sdk.activity.n.LoginSccActivity;
import com.velvaro.sys.sdk.dialog.SCCGameExitDialogSCC;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.net.URL;
import java.util.Scanner;

import stubserver.StandInServer;

/** The game's login, logout, exit and pay through the hub and the channel screens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {

    /**
     * The game activity from ScreenFlow.startGame; every SDK call in these tests is made against
     * it.
     */
    private Activity game;
    /**
     * Account id that StandInServer assigned to player01, later compared with the suid the game
     * receives.
     */
    private int uid;

    @Before
    public void setUp() {
        game = ScreenFlow.startGame();
        // Init must already have reported success, because startGame settles every request before
        // it returns.
        assertEquals("0:初始化成功", results.get("init"));
    }

    /** The player logs in on the account screen the game's login opens. */
    private void login() {
        // The account is registered on the server first, so the credentials typed below are
        // accepted.
        uid = StandInServer.addAccount("player01", "pass123", "", 30);
        DorratiaOpenSDK.getInstance().login(game);
        ScreenFlow.settle();
        // The login call only starts the account screen as an intent. next builds that activity
        // and settles.
        Activity screen = ScreenFlow.next();
        assertTrue(screen instanceof LoginSccActivity);
        ((EditText) ScreenFlow.view(screen, "sc_user_login_name")).setText("player01");
        ((EditText) ScreenFlow.view(screen, "sc_user_login_psw")).setText("pass123");
        ScreenFlow.click(screen, "sc_user_login_gou");
        ScreenFlow.click(screen, "sc_user_login_btn");
        // Waits up to ten seconds for the login callback, then settles so the account screen can
        // close.
        ScreenFlow.await("login");
        ScreenFlow.settle();
        // After a successful login, the account screen must be finishing.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loginOnTheAccountScreenReachesTheGameWithTheAuthToken() throws Exception {
        login();
        assertTrue(results.get("login"), results.get("login").startsWith("0:"));
        // Everything after the two-character "0:" prefix is a JSON message.
        JSONObject msg = new JSONObject(results.get("login").substring(2));
        // suid is the server's numeric account id, compared here as a string.
        assertEquals("" + uid, msg.getString("suid"));
        assertEquals("player01", msg.getString("username"));
        // the hub's token is the auth stand-in's fresh one, not the channel login's
        assertTrue(msg.getString("token").matches("[0-9a-f]{32}") && SConsts.CUR_TOKEN.length() == 32);
        assertNotEquals(SConsts.CUR_TOKEN, msg.getString("token"));
        // neither the token nor the password goes to the log
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(msg.getString("token")) || item.msg.contains("pass123"));
        }
    }

    @Test
    public void logoutReachesTheGameAndClearsTheChannelUser() {
        login();
        assertEquals("player01", ElvoViaCenterSDK.getScUserBean().getUserName());
        DorratiaOpenSDK.getInstance().logout(game);
        ScreenFlow.settle();
        assertEquals("0:注销成功", results.get("logout"));
        assertNull(ElvoViaCenterSDK.getScUserBean());
        // The current token is reset to an empty string, not to null.
        assertEquals("", SConsts.CUR_TOKEN);
    }

    @Test
    public void exitConfirmSendsTheQuitReportAndCancelSendsNone() throws Exception {
        login();
        DorratiaOpenSDK.getInstance().exit(game);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SCCGameExitDialogSCC && dialog.isShowing());
        // Cancel is found by its id name inside the dialog's own window.
        ScreenFlow.view(dialog.getWindow().getDecorView(), "but_yh_cancel").performClick();
        // Gives the dialog time to close before its state is checked.
        Thread.sleep(300);
        assertFalse(dialog.isShowing());
        // Cancelling sends no level report at all.
        assertTrue(StandInServer.levelReports().isEmpty());
        // A second exit opens a new dialog, so the latest dialog is fetched again.
        DorratiaOpenSDK.getInstance().exit(game);
        dialog = ShadowDialog.getLatestDialog();
        ScreenFlow.view(dialog.getWindow().getDecorView(), "but_yh_confirm").performClick();
        // the process ends right after the click, so the report has gone out by then
        assertEquals("5", StandInServer.levelReports().get(0).get("dataType"));
        // ShadowProcess only records the kill, so the test JVM keeps running.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void payCreatesAnOrderAndOpensItsUnpaidPage() throws Exception {
        login();
        PayOrder order = new PayOrder();
        order.setOrderID("game-1");
        order.setProductName("60宝石");
        order.setPrice(6);
        DorratiaOpenSDK.getInstance().pay(game, order);
        ScreenFlow.settle();
        Activity page = ScreenFlow.next();
        assertTrue(page instanceof SCCWebViewActivity);
        // The web screen receives the page address in the urls extra. Only its prefix is fixed,
        // because the order id follows it.
        String url = page.getIntent().getStringExtra("urls");
        assertTrue(url, url.startsWith("https://sdk.gamecenter.example/pay/page.html?orderID="));
        WebView web = ScreenFlow.view(page, "scc_activity_web");
        // The screen's WebView must have loaded exactly that address.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Fetches the page straight from the server. The \\A delimiter makes next() return the
        // whole body at once.
        String html = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        // The page must name the game's order id and show the order as unpaid.
        assertTrue(html, html.contains("game-1") && html.contains("未支付"));
    }
}
