/*
 * Walks the type-4 LoginActivity through its account, register, phone-code, change-password and
 * one-click paths, driving views by id and reading toasts and the game's login result.
 * startAndLogin starts the game with that page type and returns the first screen the game's login
 * opens. type and gameUser are reused by RealNameActivityTest. Each test adds its own accounts to
 * StandInServer. A refused form shows a toast and leaves the screen open, while a success finishes
 * it and leaves a result whose user name gameUser reads. Static one-click switches are put back
 * after every test.
 */
package com.velvaro.sys.sdk.activity.nn;

import static com.dorratia.ScreenFlow.click;
import static com.dorratia.ScreenFlow.next;
import static com.dorratia.ScreenFlow.results;
import static com.dorratia.ScreenFlow.settle;
import static com.dorratia.ScreenFlow.startGame;
import static com.dorratia.ScreenFlow.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorratia.cdk.DorratiaOpenSDK;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StandInServer;

/** The type-4 login screen as a player uses it, from the game's login button to the game's login result. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Starts the game (ScreenFlow.startGame); the stand-in's game config answers loginPageType "4" while the system
     * property standin.loginPageType is "4" (set around the start only). Then presses the game's login.
     */
    static Activity startAndLogin() {
        // The finally block clears the property even if startGame throws, so later starts get the
        // default page type.
        System.setProperty("standin.loginPageType", "4");
        Activity game;
        try {
            game = startGame();
        } finally {
            System.clearProperty("standin.loginPageType");
        }
        // The game's own login call opens the SDK screen, and settle() lets that start complete
        // before next() hands it back.
        DorratiaOpenSDK.getInstance().login(game);
        settle();
        return next();
    }

    static void type(Activity a, String id, String text) {
        ((EditText) view(a, id)).setText(text);
    }

    /** The user name the game received in its login result (code 0). */
    static String gameUser() throws Exception {
        // The result has the form "code:payload". The assertion message shows the whole string
        // when the code isn't 0, and substring(2) drops the "0:" prefix to leave the JSON that
        // holds username.
        String login = results.get("login");
        assertTrue(login, login.startsWith("0:"));
        return new JSONObject(login.substring(2)).getString("username");
    }

    @After
    public void tearDown() {
        // Statics keep their values between test methods, so the one-click switches are turned off
        // again after every test, whatever that test set.
        ElvoViaCenterSDK.openYJSW_Login = false;
        PhoneNumberAuthHelper.mobile = null;
        PhoneNumberAuthHelper.cancel = false;
    }

    @Test
    public void accountLoginChecksTheFormAndTheAgreementTickThenReachesTheGame() throws Exception {
        Activity login = startAndLogin();
        // The account is added after the screen opens, because it only has to exist when the login
        // button is pressed.
        StandInServer.addAccount("player01", "pass123", "", 30);
        assertTrue(login instanceof LoginActivity);
        // "pl01" has 4 characters, fewer than 6, so the name length check fires even though the
        // agreement box is still unticked.
        type(login, "nn_user_login_name", "pl01");
        type(login, "nn_user_login_psw", "pass123");
        click(login, "nn_user_login_btn");
        assertEquals("请输入6-15位用户名", ShadowToast.getTextOfLatestToast());
        type(login, "nn_user_login_name", "player01");
        click(login, "nn_user_login_btn");
        // With a valid name and the box unticked, the agreement check is what refuses.
        assertEquals("请先确认 用户协议 与 隐私政策。", ShadowToast.getTextOfLatestToast());
        click(login, "nn_user_login_gou");
        type(login, "nn_user_login_psw", "wrong123");
        click(login, "nn_user_login_btn");
        assertEquals("提示:密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves the screen open for another try.
        assertFalse(login.isFinishing());
        type(login, "nn_user_login_psw", "pass123");
        click(login, "nn_user_login_btn");
        assertTrue(login.isFinishing());
        assertEquals("player01", gameUser());
    }

    @Test
    public void registerKeepsToTheNameAndPasswordRules() throws Exception {
        Activity login = startAndLogin();
        click(login, "nn_user_login_register_tv");
        click(login, "nn_register_gou");
        // Each row holds a name, a password and the toast expected for them: a space in the name,
        // an underscore in the password, and a 5-character password. The box was ticked once
        // above, so only these rules can refuse.
        String[][] refused = {{"player 07", "abc12345", "账号包含不合法字符"}, {"player07", "abc_12345", "密码不能包含特殊字符"},
                {"player07", "abc12", "请输入6-30位密码"}};
        for (String[] r : refused) {
            type(login, "nn_register_name", r[0]);
            type(login, "nn_register_psw", r[1]);
            click(login, "nn_register_btn");
            assertEquals(r[2], ShadowToast.getTextOfLatestToast());
        }
        // The last row left the valid name "player07", so only the password needs correcting.
        type(login, "nn_register_psw", "abc12345");
        click(login, "nn_register_btn");
        assertTrue(login.isFinishing());
        // a new account is not yet real-name verified: the type-4 verification screen follows
        assertTrue(next() instanceof RealNameActivity);
    }

    @Test
    public void phoneCodeLoginCountsDownThenLogsIn() throws Exception {
        Activity login = startAndLogin();
        StandInServer.addAccount("phoneman", "pass123", "13800000001", 30);
        click(login, "nn_user_login_phone_btn");
        type(login, "nn_phone_login_num", "13800000001");
        click(login, "nn_phone_login_code_btn");
        TextView countdown = view(login, "nn_phone_login_code_tv");
        // Sending a code starts a 60-second countdown in this TextView and disables the send
        // button until it ends.
        assertEquals("60s", countdown.getText().toString());
        assertFalse(view(login, "nn_phone_login_code_btn").isEnabled());
        // Advances the main looper's clock by 61 seconds, one second past the countdown, so the
        // label and the enabled state come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", countdown.getText().toString());
        assertTrue(view(login, "nn_phone_login_code_btn").isEnabled());
        // lastCode reads the code that StandInServer issued for this number.
        type(login, "nn_phone_login_code", StandInServer.lastCode("13800000001"));
        click(login, "nn_phone_login_btn");
        assertEquals("请先确认 用户协议 与 隐私政策。", ShadowToast.getTextOfLatestToast());
        click(login, "nn_phone_login_gou");
        click(login, "nn_phone_login_btn");
        assertTrue(login.isFinishing());
        assertEquals("phoneman", gameUser());
    }

    @Test
    public void changePasswordByPhoneCodeThenLoginWithTheNewOne() throws Exception {
        Activity login = startAndLogin();
        StandInServer.addAccount("player02", "oldpass1", "13800000002", 30);
        click(login, "nn_user_login_change_psw_tv");
        type(login, "nn_change_psw_phone_et", "13800000002");
        click(login, "nn_change_psw_code_btn");
        type(login, "nn_change_psw_code_et", StandInServer.lastCode("13800000002"));
        // "new1" has 4 characters, below the minimum of 6, so the change is refused with the same
        // message as at registration.
        type(login, "nn_change_psw_et", "new1");
        click(login, "nn_change_psw_btn");
        // a new password that fails its check leaves the submit usable
        assertEquals("请输入6-30位密码", ShadowToast.getTextOfLatestToast());
        assertTrue(view(login, "nn_change_psw_btn").isEnabled());
        // the code is spent: a new one after the countdown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(login, "nn_change_psw_code_btn");
        type(login, "nn_change_psw_code_et", StandInServer.lastCode("13800000002"));
        type(login, "nn_change_psw_et", "newpass2");
        click(login, "nn_change_psw_btn");
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // A successful change switches the same activity back to its account-login layout.
        assertEquals(View.VISIBLE, view(login, "nn_user_login_LL").getVisibility());
        type(login, "nn_user_login_name", "player02");
        type(login, "nn_user_login_psw", "newpass2");
        click(login, "nn_user_login_gou");
        click(login, "nn_user_login_btn");
        assertEquals("player02", gameUser());
    }

    @Test
    public void oneClickLoginFallsBackToThisScreenOnCancelAndLogsInFromItsBackIcon() throws Exception {
        // With one-click login switched on and PhoneNumberAuthHelper set to cancel, the flow falls
        // back to LoginActivity and shows its back icon.
        ElvoViaCenterSDK.openYJSW_Login = true;
        PhoneNumberAuthHelper.cancel = true;
        Activity login = startAndLogin();
        StandInServer.addAccount("simuser", "pass123", "13900000003", 30);
        assertTrue(login instanceof LoginActivity);
        assertEquals(View.VISIBLE, view(login, "nn_user_login_back").getVisibility());
        // After the switch, the helper answers with this number, so the back icon's retry of
        // one-click login logs in simuser.
        PhoneNumberAuthHelper.cancel = false;
        PhoneNumberAuthHelper.mobile = "13900000003";
        click(login, "nn_user_login_back");
        assertTrue(login.isFinishing());
        assertEquals("simuser", gameUser());
    }
}
