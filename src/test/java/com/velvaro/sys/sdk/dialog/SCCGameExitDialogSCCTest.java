/*
 * Opens the game's exit dialog through DorratiaOpenSDK with the game from ChannelTestBase. It
 * follows the dialog's contact entry to SCCCustomerCenterDialogSCC and checks the QQ number and
 * phone number shown there. It then checks that the back button closes only that dialog and leaves
 * the exit dialog open.
 */
package com.velvaro.sys.sdk.dialog;

import static com.dorratia.ScreenFlow.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dorratia.cdk.DorratiaOpenSDK;
import com.velvaro.sys.sdk.ChannelTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SCCGameExitDialogSCCTest extends ChannelTestBase {

    @Test
    public void exitDialogOpensTheCustomerCentreFilledFromTheServer() {
        DorratiaOpenSDK.getInstance().exit(game);
        Dialog exit = ShadowDialog.getLatestDialog();
        view(exit.getWindow().getDecorView(), "tv_show_want_contact").performClick();
        // settle() lets the contact data arrive before the newest dialog is read.
        settle();
        Dialog centre = ShadowDialog.getLatestDialog();
        View page = centre.getWindow().getDecorView();
        assertTrue(centre instanceof SCCCustomerCenterDialogSCC);
        assertEquals("800800800", ((TextView) view(page, "tv_ch_customer_qq")).getText().toString());
        assertEquals("400-800-8000", ((TextView) view(page, "tv_ch_customer_phone")).getText().toString());
        view(page, "but_ch_cust_ser_get_back").performClick();
        assertFalse(centre.isShowing());
        // The exit dialog underneath must still be open after the customer centre closes.
        assertTrue(exit.isShowing());
    }
}
