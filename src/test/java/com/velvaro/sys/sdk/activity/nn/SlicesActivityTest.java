/*
 * Opens SlicesActivity from the type-4 login screen's customer-service button and checks which
 * contact rows are shown, their values, the copy and open actions, and how an opener's bsVersions
 * extra changes the rows. The second instance is built directly with Robolectric from an Intent
 * that carries that extra, bypassing the login screen.
 */
package com.velvaro.sys.sdk.activity.nn;

import static com.dorratia.ScreenFlow.click;
import static com.dorratia.ScreenFlow.next;
import static com.dorratia.ScreenFlow.view;
import static com.velvaro.sys.sdk.activity.nn.LoginActivityTest.startAndLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The type-4 customer-service screen, filled from the contacts the server gave at init. */
@RunWith(RobolectricTestRunner.class)
public class SlicesActivityTest {

    @Test
    public void showsTheServersContactsForTheConfigAndCopiesThem() throws Exception {
        Activity login = startAndLogin();
        click(login, "nn_user_login_slices");
        Activity slices = next();
        // bsVersions "0" (the stand-in's config): QQ and WeChat, no email
        assertEquals("800800800", ((TextView) view(slices, "nn_slices_qq_text")).getText().toString());
        assertEquals(View.VISIBLE, view(slices, "nn_slices_wx_ll").getVisibility());
        assertEquals(View.GONE, view(slices, "nn_slices_email_ll").getVisibility());
        // Copying puts the QQ number on the system clipboard as the first item of the primary
        // clip.
        click(slices, "nn_slices_qq_text_copy");
        ClipboardManager clipboard = (ClipboardManager) slices.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800800800", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(slices, "nn_slices_wx_text_copy"); // WeChat opens the server's link
        // The WeChat row starts a view intent instead of copying, and only its action and https
        // scheme are checked.
        Intent wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wx.getAction());
        assertEquals("https", wx.getData().getScheme());
        click(slices, "nn_slices_back_btn");
        assertTrue(slices.isFinishing());
        // an opener's bsVersions other than "0" wins over the config: email only
        slices = Robolectric.buildActivity(SlicesActivity.class,
                new Intent(login, SlicesActivity.class).putExtra("bsVersions", "1")).setup().get();
        assertEquals(View.GONE, view(slices, "nn_slices_qq_ll").getVisibility());
        assertEquals("kefu@gamecenter.example", ((TextView) view(slices, "nn_slices_email_text")).getText().toString());
    }
}
