/*
 * Robolectric tests that drive ElvoViaManage's work around a login from the game's side. Accounts
 * are registered on StandInServer, and PhoneNumberAuthHelper is given a number or told to cancel.
 * Results are read back from ScreenFlow's results map, or waited for with await. The server clock
 * set with at() decides whether a 16-year-old account falls inside play time. Static settings such
 * as bsVersions in the CHSYS params, or the replaced app-ops service, are changed mid-test to
 * switch which branch the SDK takes.
 */
package com.velvaro.sys.sdk;

import static com.dorratia.ScreenFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorratia.cdk.DorratiaOpenSDK;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.velvaro.sys.sdk.activity.SCCNoticeActvity;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.utils.SpUtil;
import com.velvaro.sys.sdk.activity.SCCUn18AgeShowAlterActivity;
import com.velvaro.sys.sdk.activity.n.BangPhoneSccActivity;
import com.velvaro.sys.sdk.activity.n.LoginSccActivity;
import com.velvaro.sys.sdk.activity.n.SlicesSccActivity;
import com.velvaro.sys.sdk.dialog.SCCJurisdictionDialog;
import com.velvaro.sys.sdk.widget.SCCConfigurableFloatView;
import com.android.internal.app.IAppOpsService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.security.Permission;
import java.time.Duration;

import stubserver.StandInServer;

/** The channel jobs ElvoViaManage runs around a login: one-click login, bind phone, contacts, minors, notices, floating icon. */
@RunWith(RobolectricTestRunner.class)
public class ElvoViaManageTest extends ChannelTestBase {

    @Test
    public void oneClickLoginShowsProgressAndReachesTheGameAndCancelOpensTheLoginScreen() throws Exception {
        StandInServer.addAccount("mobile01", "pass123", "13800000001", 30);
        PhoneNumberAuthHelper.mobile = "13800000001";
        DorratiaOpenSDK.getInstance().login(game);
        // Only idle, not settle, so the loading dialog is caught while it is still showing. Once
        // await has the login result, the dialog must be closed.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // A login result is a code, a colon, then JSON; substring(2) drops the "0:" of a success.
        assertEquals("mobile01", new JSONObject(await("login").substring(2)).getString("username"));
        assertFalse(loading.isShowing());
        // Clears queued start intents so next() below returns the screen opened by the following
        // attempts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A cancelled carrier page falls back to the account screen without any toast.
        PhoneNumberAuthHelper.cancel = true;
        login(null);
        assertTrue(next() instanceof LoginSccActivity);
        assertNull(ShadowToast.getTextOfLatestToast());
        PhoneNumberAuthHelper.cancel = false;
        // An answer with no number also falls back, but with a toast.
        login(null);
        assertTrue(next() instanceof LoginSccActivity);
        assertEquals("未获取到手机号", ShadowToast.getTextOfLatestToast());
        // A 7-digit number is answered, and the login then fails with the "use another way" toast.
        login("1380000");
        assertEquals("提示:一键登录失败，请使用其他方式登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountWithoutPhoneBindsOneWhenTheGameConfigAsksForIt() {
        // Initialising with app id 1003 loads the game config. Here that config makes an account
        // without a phone go on to the bind-phone screen after its password login.
        ElvoViaVSDK.getInstance().setIMMQY_AppID("1003");
        ElvoViaVSDK.getInstance().init(game);
        settle();
        StandInServer.addAccount("player01", "pass123", "", 30);
        // Turns off one-click login so login(null) opens the account screen.
        ElvoViaCenterSDK.openYJSW_Login = false;
        login(null);
        Activity screen = next();
        ((EditText) view(screen, "sc_user_login_name")).setText("player01");
        ((EditText) view(screen, "sc_user_login_psw")).setText("pass123");
        click(screen, "sc_user_login_gou");
        click(screen, "sc_user_login_btn");
        Activity bind = screen(BangPhoneSccActivity.class);
        ((EditText) view(bind, "sc_bang_phone_num")).setText("13800000009");
        click(bind, "sc_bang_phone_code_btn");
        ((EditText) view(bind, "sc_bang_phone_code")).setText("x");
        click(bind, "sc_bang_phone_btn");
        assertEquals("提示:验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        ((EditText) view(bind, "sc_bang_phone_code")).setText(StandInServer.lastCode("13800000009"));
        click(bind, "sc_bang_phone_btn");
        // The bind screen finishes only after the binding succeeds.
        assertTrue(bind.isFinishing());
    }

    @Test
    public void contactsFetchedAtInitFillTheCustomerServiceScreen() {
        ElvoViaCenterSDK.openYJSW_Login = false;
        login(null);
        Activity screen = next();
        click(screen, "sc_user_login_slices");
        Activity slices = screen(SlicesSccActivity.class);
        // With default params the contact screen shows QQ and WeChat and hides email.
        assertEquals("800800800", ((TextView) view(slices, "sc_slices_qq_text")).getText().toString());
        assertEquals(View.VISIBLE, view(slices, "sc_slices_wx_ll").getVisibility());
        assertEquals(View.GONE, view(slices, "sc_slices_email_ll").getVisibility());
        click(slices, "sc_slices_qq_text_copy");
        ClipboardManager clip = (ClipboardManager) slices.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800800800", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Setting bsVersions to "1" changes the layout of the next customer service screen: QQ is
        // hidden and email is shown. The earlier login screen is still live, so it can be clicked
        // again.
        ElvoViaVSDK.getInstance().getCHSYSParams().put("bsVersions", "1");
        click(screen, "sc_user_login_slices");
        slices = next();
        assertEquals(View.GONE, view(slices, "sc_slices_qq_ll").getVisibility());
        assertEquals("kefu@gamecenter.example", ((TextView) view(slices, "sc_slices_email_text")).getText().toString());
    }

    @Test
    public void minorGetsTheAgePopupWhoseButtonAsksTheServer() {
        // Both age-popup tests run with bsVersions "1", the setting under which a minor in play
        // time still reaches the game and then gets the age popup.
        ElvoViaVSDK.getInstance().getCHSYSParams().put("bsVersions", "1");
        // A Friday at 20:30 China time, which is inside play time; test 302 shows that 21:00 ends
        // it.
        at("2025-06-06T20:30");
        StandInServer.addAccount("minor01", "pass123", "13800000002", 16);
        login("13800000002");
        // The game gets a successful login even though the age popup follows.
        assertTrue(await("login").startsWith("0:"));
        Activity popup = screen(SCCUn18AgeShowAlterActivity.class);
        assertTrue(((TextView) view(popup, "scc_activity_un_18_msg")).getText().toString().contains("已满16周岁未满18周岁"));
        click(popup, "scc_activity_un_18_btn");
        assertTrue(popup.isFinishing());
    }

    @Test
    public void switchAccountOnTheAgePopupLogsOutWhenTheGameResumes() {
        ElvoViaVSDK.getInstance().getCHSYSParams().put("bsVersions", "1");
        at("2025-06-06T20:30");
        StandInServer.addAccount("minor01", "pass123", "13800000002", 16);
        login("13800000002");
        assertTrue(await("login").startsWith("0:"));
        // Switching user from the popup does not log out at once; the logout is delivered when the
        // game's onResume runs.
        click(screen(SCCUn18AgeShowAlterActivity.class), "scc_activity_un_18_switch_user");
        assertNull(results.get("logout"));
        DorratiaOpenSDK.getInstance().onResume(game);
        settle();
        assertEquals("0:注销成功", results.get("logout"));
    }

    @Test
    public void minorOutsidePlayTimeMayNotEnterAndThePopupEndsTheGame() {
        // A Wednesday at noon, which is outside play time. The login result is never sent to the
        // game, and the popup's button ends the game.
        at("2025-06-04T12:00");
        StandInServer.addAccount("minor01", "pass123", "13800000002", 16);
        login("13800000002");
        Activity popup = screen(SCCUn18AgeShowAlterActivity.class);
        assertTrue(((TextView) view(popup, "scc_activity_un_18_msg")).getText().toString().contains("当前不在可游戏时间内"));
        assertNull(results.get("login"));
        // System.exit is turned into an exception so the test JVM survives. checkPermission is
        // left empty so the later setSecurityManager(null) is allowed.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            view(popup, "scc_activity_un_18_btn").performClick();
            fail();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Always restored, so a failure here cannot leave exit blocked for later tests.
            System.setSecurityManager(null);
        }
        // The toast is shown before the exit call, so it is still recorded.
        assertEquals("即将退出游戏", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void playTimeCheckEveryTenSecondsLogsTheMinorOutWhenTheHourEnds() {
        at("2025-06-06T20:30");
        StandInServer.addAccount("minor01", "pass123", "13800000002", 16);
        login("13800000002");
        assertTrue(await("login").startsWith("0:"));
        // One 10-second tick at 20:30 must not raise a refusal dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Moving the clock to 21:00 makes the next tick raise the refusal. The logout reaches the
        // game only after its positive button is pressed.
        at("2025-06-06T21:00");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(refusal.isShowing());
        assertNull(results.get("logout"));
        refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("0:注销成功", results.get("logout"));
    }

    @Test
    public void aLoginAnswerWithoutATokenIsRefused() {
        ElvoViaCenterSDK.openYJSW_Login = false;
        login(null);
        // An answer whose token is empty is refused. The toast shows, the LoginED flag stays
        // false, and the game gets no login result.
        SCUserBean noToken = new SCUserBean();
        noToken.setUserName("player01");
        noToken.setToken("");
        // Called directly with the built bean, so no server answer is involved.
        ElvoViaManage.getInstance().LoginBefore(true, noToken);
        settle();
        assertEquals("禁止登入，请联系客服", ShadowToast.getTextOfLatestToast());
        assertFalse(SpUtil.getInstance().getBoolean(SConsts.LoginED, false));
        assertNull(results.get("login"));
    }

    @Test
    public void realNamedAccountSeesTheNoticesAfterLogin() {
        StandInServer.addAccount("mobile01", "pass123", "13800000001", 30);
        login("13800000001");
        // A 30-year-old account with a phone counts as real-named, and the notice screen follows
        // its login.
        Activity notice = screen(SCCNoticeActvity.class);
        assertTrue(((TextView) view(notice, "scc_activity_notice_listView_tv")).getText().toString().startsWith("欢迎进入游戏"));
    }

    @Test
    public void floatingIconAfterLoginAndOverlayHintWithoutThePermissionAndBackFromSettings() {
        StandInServer.addAccount("mobile01", "pass123", "13800000001", 30);
        login("13800000001");
        assertTrue(await("login").startsWith("0:"));
        View icon = null;
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        // The decor view is scanned and the last SCCConfigurableFloatView child is kept. If there
        // is none, icon stays null and the next line fails.
        for (int i = 0; i < decor.getChildCount(); i++) {
            icon = decor.getChildAt(i) instanceof SCCConfigurableFloatView ? decor.getChildAt(i) : icon;
        }
        assertEquals(View.VISIBLE, icon.getVisibility());
        // Logging out hides the icon but keeps the same view, so later checks reuse it.
        DorratiaOpenSDK.getInstance().logout(game);
        assertEquals(View.GONE, icon.getVisibility());
        // the app-ops service answers "ignored" to the overlay check (op 24) that SCCFloatingUtils makes
        AppOpsManager appOps = game.getSystemService(AppOpsManager.class);
        // The real service is kept so it can be put back once the player has allowed the overlay.
        Object allowing = ReflectionHelpers.getField(appOps, "mService");
        // Every int-returning call on the proxy answers MODE_IGNORED and the rest answer null, so
        // every overlay check made through this manager finds the permission denied.
        ReflectionHelpers.setField(appOps, "mService", Proxy.newProxyInstance(
                IAppOpsService.class.getClassLoader(), new Class<?>[]{IAppOpsService.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? AppOpsManager.MODE_IGNORED : null));
        // Without the permission, the second login shows the hint dialog and leaves the icon
        // hidden.
        login("13800000001");
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertEquals(View.GONE, icon.getVisibility());
        view(hint.getWindow().getDecorView(), "tv_open").performClick();
        // The open button sends the player to the overlay settings page for this app's package.
        Intent settings = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:com.dorratia", settings.getDataString());
        // the player allows it in settings and comes back to the game
        ReflectionHelpers.setField(appOps, "mService", allowing);
        // The result for the overlay request code makes the SDK check again. With the real service
        // back, the icon shows.
        DorratiaOpenSDK.getInstance().onActivityResult(game, SCCJurisdictionDialog.OVERLAY_PERMISSION_REQ_CODE, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, icon.getVisibility());
    }
}
