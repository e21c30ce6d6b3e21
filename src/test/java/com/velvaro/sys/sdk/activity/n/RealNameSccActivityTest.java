/*
 * Drives RealNameSccActivity, the verification screen that opens after logging in with the number
 * 13800000003, through the ChannelTestBase and ScreenFlow helpers. Two tests go through submit and
 * then check where the flow ends: either the game's login result and one notice screen, or the
 * SCCUn18AgeShowAlterActivity popup with no login result. The third test follows the rules link in
 * the screen's text to that popup and back again.
 */
package com.velvaro.sys.sdk.activity.n;

import static com.dorratia.ScreenFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.velvaro.sys.sdk.ChannelTestBase;
import com.velvaro.sys.sdk.activity.SCCNoticeActvity;
import com.velvaro.sys.sdk.activity.SCCUn18AgeShowAlterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Real-name verification after the login of an account without it (a new number by one-click login). */
@RunWith(RobolectricTestRunner.class)
public class RealNameSccActivityTest extends ChannelTestBase {

    /**
     * Shared path for the submission tests. Login is expected to land on RealNameSccActivity, the
     * two fields are filled, and the screen is returned so that callers can check it finished
     * after the button press.
     */
    private Activity submit(String name, String idCard) {
        login("13800000003");
        Activity screen = screen(RealNameSccActivity.class);
        ((EditText) view(screen, "sc_real_name_et")).setText(name);
        ((EditText) view(screen, "sc_real_name_idCar")).setText(idCard);
        click(screen, "sc_real_name_btn");
        return screen;
    }

    @Test
    public void verifiedAdultCompletesTheLoginAndSeesTheNoticesOnce() {
        Activity screen = submit("张三", "110101199001011234");
        // The recorded login result is a string of the form "code:payload", and a leading "0:" is
        // the success code, the same prefix that gameUser checks in LoginActivityTest.
        assertTrue(await("login").startsWith("0:"));
        assertTrue(screen.isFinishing());
        int notices = 0;
        // Drains every activity start recorded so far. Exactly one SCCNoticeActvity must appear,
        // so a duplicate notice fails here just as a missing one does.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            notices += SCCNoticeActvity.class.getName().equals(started.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, notices);
    }

    @Test
    public void aMinorOutsidePlayTimeIsRefused() {
        at("2025-06-04T12:00");
        Activity screen = submit("李四", "110101201001011234");
        Activity popup = screen(SCCUn18AgeShowAlterActivity.class);
        assertTrue(((TextView) view(popup, "scc_activity_un_18_msg")).getText().toString().contains("当前不在可游戏时间内"));
        assertTrue(screen.isFinishing());
        // A refused minor leaves no login result at all, so the game never learns of the login.
        assertNull(results.get("login"));
    }

    @Test
    public void rulesLinkShowsTheRulesWhoseButtonReturnsToVerification() {
        // Set before login so that the verification screen, which is created during login, already
        // sees a value other than "0" and shows the rules link.
        ElvoViaVSDK.getInstance().getCHSYSParams().put("bsVersions", "1");
        login("13800000003");
        Activity screen = screen(RealNameSccActivity.class);
        TextView text = view(screen, "sc_real_name_tv");
        // Only the first clickable span is checked and clicked, so the text must hold at least
        // one, or links[0] throws.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《防沉迷规则》", text.getText().subSequence(((Spanned) text.getText()).getSpanStart(links[0]),
                ((Spanned) text.getText()).getSpanEnd(links[0])).toString());
        links[0].onClick(text);
        assertTrue(screen.isFinishing());
        Activity rules = screen(SCCUn18AgeShowAlterActivity.class);
        assertEquals("防沉迷规则", ((TextView) view(rules, "scc_activity_un_18_title")).getText().toString());
        click(rules, "scc_activity_un_18_btn");
        // The rules button must start a fresh RealNameSccActivity, because the first one has
        // already finished.
        screen(RealNameSccActivity.class);
    }
}
