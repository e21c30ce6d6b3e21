/*
 * Robolectric tests of LoginSccActivity's panels as a player uses them: account, register, phone
 * code and change password. Each test opens the screen through the game's login button with
 * one-click login off. It types into views by id, reads verification codes back from
 * StandInServer, and checks toasts and the game's login result. The helpers share ScreenFlow's
 * results map, and gameUser waits on its "login" entry.
 */
package com.velvaro.sys.sdk.activity.n;

import static com.dorratia.ScreenFlow.await;
import static com.dorratia.ScreenFlow.click;
import static com.dorratia.ScreenFlow.next;
import static com.dorratia.ScreenFlow.results;
import static com.dorratia.ScreenFlow.settle;
import static com.dorratia.ScreenFlow.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorratia.cdk.DorratiaOpenSDK;
import com.velvaro.sys.sdk.ChannelTestBase;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.ElvoViaManage;
import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.utils.SpUtil;
import com.velvaro.sys.sdk.utils.UtilTools;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import stubserver.StandInServer;

/** The type-3 login screen as a player uses it, from the game's login button to the game's login result. */
@RunWith(RobolectricTestRunner.class)
public class LoginSccActivityTest extends ChannelTestBase {

    @Before
    public void noOneClickLogin() {
        ElvoViaCenterSDK.openYJSW_Login = false;
    }

    /** The game's login button: the account screen opens. */
    private Activity open() {
        // Dropping earlier start intents makes next() return the screen opened by this login call.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        DorratiaOpenSDK.getInstance().login(game);
        settle();
        Activity login = next();
        assertTrue(login instanceof LoginSccActivity);
        return login;
    }

    private static void type(Activity a, String id, String text) {
        ((EditText) view(a, id)).setText(text);
    }

    /**
     * Returns the latest toast. If the click shows none, this can still be an older toast.
     */
    private static String toastAfter(Activity a, String id) {
        click(a, id);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The whole result is the assertion message, so a failure code shows in the report. The
     * username is read from the JSON after "0:".
     */
    private String gameUser() throws Exception {
        String login = await("login");
        assertTrue(login, login.startsWith("0:"));
        return new JSONObject(login.substring(2)).getString("username");
    }

    private void accountLogin(Activity login, String name, String password) {
        type(login, "sc_user_login_name", name);
        type(login, "sc_user_login_psw", password);
        click(login, "sc_user_login_btn");
    }

    /** The phone panel: asks a code for the number and logs in with it. */
    private void phoneLogin(Activity login, String mobile) {
        // The code is requested before it is read from the server, and the agreement is ticked
        // before submitting, because both are checked on the phone panel.
        click(login, "sc_user_login_phone_btn");
        type(login, "sc_phone_login_num", mobile);
        click(login, "sc_phone_login_code_btn");
        type(login, "sc_phone_login_code", StandInServer.lastCode(mobile));
        click(login, "sc_phone_login_gou");
        click(login, "sc_phone_login_btn");
    }

    @Test
    public void accountLoginNeedsTheTickAndToastsAFailureThenReachesTheGame() throws Exception {
        StandInServer.addAccount("player01", "pass123", "", 30);
        Activity login = open();
        // Without the agreement tick the request is not made: the toast asks for consent instead
        // of reporting the wrong password.
        accountLogin(login, "player01", "wrong123");
        assertEquals("请先确认 用户协议 与 隐私政策。", ShadowToast.getTextOfLatestToast());
        click(login, "sc_user_login_gou");
        click(login, "sc_user_login_btn");
        assertEquals("提示:密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(results.get("login"));
        assertFalse(login.isFinishing());
        // After a failed request the screen stays open with its button enabled again, so the
        // player can retry.
        assertTrue(view(login, "sc_user_login_btn").isEnabled());
        accountLogin(login, "player01", "pass123");
        assertTrue(login.isFinishing());
        assertEquals("player01", gameUser());
    }

    @Test
    public void registerMakesTheAccountWhichThenVerifiesItsRealName() {
        Activity login = open();
        click(login, "sc_user_login_register_tv");
        assertEquals(View.VISIBLE, view(login, "sc_register_LL").getVisibility());
        type(login, "sc_register_name", "newplayer1");
        type(login, "sc_register_psw", "abc12345");
        click(login, "sc_register_gou");
        click(login, "sc_register_btn");
        assertTrue(login.isFinishing());
        // A new account is kept as the current user and goes on to the real-name screen.
        assertEquals("newplayer1", ElvoViaCenterSDK.getScUserBean().getUserName());
        assertTrue(next() instanceof RealNameSccActivity);
    }

    @Test
    public void phoneCodeCountsDownAndANewPhoneGetsAnAccount() {
        Activity login = open();
        click(login, "sc_user_login_phone_btn");
        type(login, "sc_phone_login_num", "13800000001");
        click(login, "sc_phone_login_code_btn");
        TextView countdown = view(login, "sc_phone_login_code_tv");
        // Requesting a code starts a 60-second countdown and disables the button. After 61 seconds
        // the label is back and the button works again.
        assertEquals("60s", countdown.getText().toString());
        assertFalse(view(login, "sc_phone_login_code_btn").isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", countdown.getText().toString());
        assertTrue(view(login, "sc_phone_login_code_btn").isEnabled());
        type(login, "sc_phone_login_code", StandInServer.lastCode("13800000001"));
        click(login, "sc_phone_login_gou");
        click(login, "sc_phone_login_btn");
        assertTrue(login.isFinishing());
        assertEquals("13800000001", ElvoViaCenterSDK.getScUserBean().getMobile());
        assertTrue(next() instanceof RealNameSccActivity);
    }

    @Test
    public void changePasswordByPhoneCodeThenLoginWithTheNewOne() throws Exception {
        StandInServer.addAccount("player02", "oldpass1", "13800000002", 30);
        Activity login = open();
        click(login, "sc_user_login_change_psw_tv");
        type(login, "sc_change_psw_phone_et", "13800000002");
        click(login, "sc_change_psw_code_btn");
        assertEquals("60s", ((TextView) view(login, "sc_change_psw_code_btn_tv")).getText().toString());
        type(login, "sc_change_psw_code_et", StandInServer.lastCode("13800000002"));
        // "new1" has 4 characters, below the 6-to-30 rule.
        type(login, "sc_change_psw_et", "new1");
        click(login, "sc_change_psw_btn");
        // a new password that fails its check leaves the submit usable; the spent code needs a new one
        assertEquals("请输入6-30位密码", ShadowToast.getTextOfLatestToast());
        assertTrue(view(login, "sc_change_psw_btn").isEnabled());
        // The code button is usable again only once its 60-second countdown has run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取", ((TextView) view(login, "sc_change_psw_code_btn_tv")).getText().toString());
        click(login, "sc_change_psw_code_btn");
        type(login, "sc_change_psw_code_et", StandInServer.lastCode("13800000002"));
        type(login, "sc_change_psw_et", "newpass2");
        click(login, "sc_change_psw_btn");
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // A successful change returns the player to the account panel.
        assertEquals(View.VISIBLE, view(login, "sc_user_login_LL").getVisibility());
        click(login, "sc_user_login_gou");
        accountLogin(login, "player02", "newpass2");
        assertEquals("player02", gameUser());
    }

    @Test
    public void lastAccountIsPrefilledAfterARestartAndLogsInByItsToken() throws Exception {
        StandInServer.addAccount("player03", "pass333", "", 30);
        Activity login = open();
        click(login, "sc_user_login_gou");
        accountLogin(login, "player03", "pass333");
        assertEquals("player03", gameUser());
        // the saved account keeps its token, never the password
        assertFalse(SpUtil.getInstance().getString(SConsts.SCC_USER, "").contains("pass333"));
        assertEquals("", UtilTools.getPSWByUserName("player03"));
        results.remove("login");
        // a restart: the channel SDK starts again from its stores
        ReflectionHelpers.setStaticField(ElvoViaManage.class, "instance", null);
        ElvoViaCenterSDK.init(game);
        login = open();
        assertEquals("player03", ((EditText) view(login, "sc_user_login_name")).getText().toString());
        // The password field holds the fixed text SCSDKPWD rather than pass333, yet the following
        // login succeeds.
        assertEquals("SCSDKPWD", ((EditText) view(login, "sc_user_login_psw")).getText().toString());
        click(login, "sc_user_login_btn");
        assertEquals("player03", gameUser());
    }

    @Test
    public void aPhoneWithSeveralAccountsLetsThePlayerChooseOne() throws Exception {
        StandInServer.addAccount("player04", "pass444", "13800000004", 30);
        StandInServer.addAccount("player05", "pass555", "13800000004", 30);
        Activity login = open();
        phoneLogin(login, "13800000004");
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Two accounts on one phone produce a chooser listing both names in order. No login result
        // is sent until one is picked.
        assertEquals(Arrays.asList("player04", "player05"), Arrays.asList(shadowOf(chooser).getItems()));
        assertNull(results.get("login"));
        // Index 1 picks the second name, player05.
        shadowOf(chooser).clickOnItem(1);
        settle();
        assertTrue(login.isFinishing());
        assertEquals("player05", gameUser());
    }

    @Test
    public void formRulesAreCheckedBeforeAnyRequest() {
        Activity login = open();
        click(login, "sc_user_login_gou");
        // Each row holds name, password and expected toast. "pl01" has 4 characters, below 6;
        // "pass1" has 5, below 6. No result reaches the game.
        String[][] account = {{"pl01", "pass123", "请输入6-15位用户名"}, {"player01", "pass1", "请输入6-30位密码"}};
        for (String[] r : account) {
            type(login, "sc_user_login_name", r[0]);
            type(login, "sc_user_login_psw", r[1]);
            assertEquals(r[2], toastAfter(login, "sc_user_login_btn"));
        }
        click(login, "sc_user_login_register_tv");
        type(login, "sc_register_name", "player07");
        type(login, "sc_register_psw", "abc12345");
        assertEquals("请先确认 用户协议 与 隐私政策。", toastAfter(login, "sc_register_btn"));
        click(login, "sc_register_gou");
        // A space in the name and an underscore in the password are each refused by the register
        // panel.
        String[][] register = {{"player 07", "abc12345", "账号包含不合法字符"}, {"player07", "abc_12345", "密码不能包含特殊字符"}};
        for (String[] r : register) {
            type(login, "sc_register_name", r[0]);
            type(login, "sc_register_psw", r[1]);
            assertEquals(r[2], toastAfter(login, "sc_register_btn"));
        }
        click(login, "sc_register_back");
        click(login, "sc_user_login_phone_btn");
        // A 10-digit number is refused before any code request.
        type(login, "sc_phone_login_num", "1380000000");
        assertEquals("请输入正确的手机号", toastAfter(login, "sc_phone_login_code_btn"));
        assertNull(results.get("login"));
        // openLink comes from the privacy-screen test; it checks that the 《用户协议》 text on the phone
        // panel opens this address.
        assertEquals("https://sdk.gamecenter.example//api/protocol_as_user/1.do",
                YinSiSccActivityTest.openLink(view(login, "sc_phone_login_xieyi"), "《用户协议》"));
    }
}
