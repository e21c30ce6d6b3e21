/*
 * Reaches the type-4 RealNameActivity as a player would: it logs in through LoginActivityTest's
 * helpers with an account added with 0 as its last argument, which the login does not let through.
 * realNameScreen picks the bsVersions value that decides between the rules link and the layout's
 * notice. The tests then check the rules popup round trip, the form's empty-name check, an adult's
 * verified login with one notice screen, and a minor's refusal with no login result.
 */
package com.velvaro.sys.sdk.activity.nn;

import static com.dorratia.ScreenFlow.click;
import static com.dorratia.ScreenFlow.next;
import static com.dorratia.ScreenFlow.results;
import static com.dorratia.ScreenFlow.view;
import static com.velvaro.sys.sdk.activity.nn.LoginActivityTest.gameUser;
import static com.velvaro.sys.sdk.activity.nn.LoginActivityTest.startAndLogin;
import static com.velvaro.sys.sdk.activity.nn.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.velvaro.sys.sdk.activity.SCCNoticeActvity;
import com.velvaro.sys.sdk.activity.SCCUn18AgeShowAlterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneId;

import stubserver.StandInServer;

/** The type-4 real-name screen, reached as a player meets it: logging in with an account not yet verified. */
@RunWith(RobolectricTestRunner.class)
public class RealNameActivityTest {

    /** bsVersions: the game config's value ("0" keeps the layout's notice, others show the rules link). */
    private static Activity realNameScreen(String bsVersions) throws Exception {
        Activity login = startAndLogin();
        // Set after the game has started but before the login, so the real-name screen that the
        // login builds sees this value instead of the one from startup.
        ElvoViaVSDK.getInstance().getCHSYSParams().put("bsVersions", bsVersions);
        StandInServer.addAccount("nameless1", "pass123", "", 0);
        type(login, "nn_user_login_name", "nameless1");
        type(login, "nn_user_login_psw", "pass123");
        click(login, "nn_user_login_gou");
        click(login, "nn_user_login_btn");
        // An account that is not yet verified does not finish the login, so the next started
        // screen must be the verification form.
        Activity realName = next();
        assertTrue(realName instanceof RealNameActivity);
        return realName;
    }

    @Test
    public void rulesLinkShowsTheRulesAndLeadsBackThenAnAdultIsVerifiedAndReachesTheGame() throws Exception {
        Activity form = realNameScreen("1");
        TextView notice = view(form, "nn_real_name_tv");
        Spanned text = (Spanned) notice.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《防沉迷规则》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // The link finishes the form and opens the rules popup. The popup's button then starts a
        // new RealNameActivity, which is why form is reassigned.
        links[0].onClick(notice);
        Activity rules = next();
        assertTrue(form.isFinishing());
        assertEquals("防沉迷规则", ((TextView) view(rules, "scc_activity_un_18_title")).getText().toString());
        assertTrue(((TextView) view(rules, "scc_activity_un_18_msg")).getText().toString().contains("20点至21点"));
        click(rules, "scc_activity_un_18_btn");
        form = next();
        assertTrue(form instanceof RealNameActivity);
        // Submitting with empty fields shows that the name is checked first.
        click(form, "nn_real_name_btn");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(form, "nn_real_name_et", "张三");
        type(form, "nn_real_name_idCar", "110101199001011234");
        click(form, "nn_real_name_btn");
        assertTrue(form.isFinishing());
        assertEquals("nameless1", gameUser());
        // Counts the notice screens among all starts recorded in the test, and a successful
        // verification must have started exactly one.
        int notices = 0;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            notices += SCCNoticeActvity.class.getName().equals(i.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, notices);
    }

    @Test
    public void aMinorOutsideThePlayHoursIsRefused() throws Exception {
        Activity form = realNameScreen("0");
        // Set after the form is up but before the submit. The instant is 02:00 UTC, which is 10:00
        // in the given zone.
        StandInServer.clock = Clock.fixed(Instant.parse("2024-03-04T02:00:00Z"), ZoneId.of("Asia/Shanghai")); // a Monday
        type(form, "nn_real_name_et", "李四");
        type(form, "nn_real_name_idCar", "110101201501011234");
        click(form, "nn_real_name_btn");
        assertTrue(form.isFinishing());
        Activity refusal = next();
        assertTrue(refusal instanceof SCCUn18AgeShowAlterActivity);
        assertTrue(((TextView) view(refusal, "scc_activity_un_18_msg")).getText().toString().contains("未成年人"));
        // The refused minor leaves no login result at all.
        assertNull(results.get("login"));
    }
}
