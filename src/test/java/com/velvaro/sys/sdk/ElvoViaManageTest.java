package com.velvaro.sys.sdk;

import static com.dorratia.ScreenFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.widget.TextView;

import com.dorratia.ScreenFlow;
import com.dorratia.cdk.DorratiaOpenSDK;
import com.dorratia.example.GameActivity;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.v.TimingService;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ElvoViaManageTest {
    GameActivity game;

    @Before
    public void setUp() throws Exception {
        begin();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TimingService.class),
                Robolectric.setupService(TimingService.class).onBind(null));
        for (Class<?> c : new Class<?>[]{ElvoViaVSDK.class, ElvoViaManage.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        ElvoViaVSDK.getInstance().onApplicationAttachBaseContext(app, app.getBaseContext());
        DorratiaOpenSDK.getInstance().onApplicationCreate(app);
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        settle();
    }

    @Test
    public void oneClick() throws Exception {
        ElvoViaCenterSDK.openYJSW_Login = true;
        PhoneNumberAuthHelper.mobile = "13800000001";
        DorratiaOpenSDK.getInstance().login(game);
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d + " " + (d == null ? "" : d.isShowing()));
        settle();
        Activity a = next();
        System.out.println("NEXT " + a);
        TextView received = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(7);
        System.out.println("RECEIVED " + received.getText());
    }
}
