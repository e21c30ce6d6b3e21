/*
 * Example game screen that drives DorratiaOpenSDK the way a game would. onCreate builds a column
 * of buttons whose taps call the singleton's login, report, pay, logout and exit. Two more buttons
 * open the ad SDK's browser screen and dialog directly. It then registers a DorratiaCallback whose
 * four results are printed and appended to an on-screen text. Every lifecycle, activity-result and
 * key event is forwarded to the same singleton, so the SDK sees the activity's whole life. The
 * buttons and the callback both need the channel, which only DorratiaOpenSDK.onApplicationCreate
 * creates, to exist before they fire.
 */
package com.dorratia.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorratia.cdk.DorratiaCallback;
import com.dorratia.cdk.DorratiaOpenSDK;
import com.dorratia.cdk.PayOrder;
import com.dorratia.cdk.RoleInfo;
import com.tapsdk.tapad.internal.ui.views.web.BrowserActivity;
import com.tapsdk.tapad.internal.ui.views.web.WebViewDialogFragment;
import com.tapsdk.tapad.model.entities.AdInfo;

/**
 * The example game: does the game's part through DorratiaOpenSDK (init on create; buttons for
 * login, role report, pay, logout, exit; and the two ad screens) and shows what it receives. Not a test.
 */
public class GameActivity extends Activity {

    private static final String AD_PAGE = "https://sdk.gamecenter.example//api/protocol_as_user/1.do";

    /**
     * Log of every result the callback delivers. PlaySession prints the text of TextViews, so this
     * is how results reach its console.
     */
    private TextView received;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        addButton(root, "登录", v -> DorratiaOpenSDK.getInstance().login(this));
        // Report type 3 is passed through unchanged to the channel, together with the fixed role
        // built by role().
        addButton(root, "角色上报", v -> DorratiaOpenSDK.getInstance().report(this, 3, role()));
        addButton(root, "支付", v -> DorratiaOpenSDK.getInstance().pay(this, order()));
        addButton(root, "注销", v -> DorratiaOpenSDK.getInstance().logout(this));
        addButton(root, "退出", v -> DorratiaOpenSDK.getInstance().exit(this));
        // The two ad screens, started the way the ad SDK starts them.
        addButton(root, "广告落地页", v -> startActivity(new Intent(this, BrowserActivity.class)
                .putExtra("data", new AdInfo()).putExtra("landing_url", AD_PAGE).putExtra("isDownloading", 0)));
        addButton(root, "广告弹窗", v -> WebViewDialogFragment.newInstance("广告", AD_PAGE, false, new AdInfo())
                .show(getFragmentManager(), "ad"));
        received = new TextView(this);
        root.addView(received);
        setContentView(root);
        // init runs only after received is created and attached, so a callback delivered during
        // init itself can already append to it.
        DorratiaOpenSDK.getInstance().init(this, new DorratiaCallback() {
            @Override
            public void onInitResult(int code, String msg) {
                show("初始化结果", code, msg);
            }

            @Override
            public void onLoginResult(int code, String msg) {
                show("登录结果", code, msg);
            }

            @Override
            public void onLogoutResult(int code, String msg) {
                show("注销结果", code, msg);
            }

            @Override
            public void onPayResult(int code, String msg) {
                show("支付结果", code, msg);
            }
        });
    }

    private void addButton(LinearLayout root, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        root.addView(button);
    }

    private void show(String what, int code, String msg) {
        // Example: if the channel reports success through AbstractSDK.initCallSuc, this line reads
        // "[游戏收到] 初始化结果: 0 初始化成功".
        String line = "[游戏收到] " + what + ": " + code + " " + msg;
        System.out.println(line);
        received.append(line + "\n");
    }

    private static RoleInfo role() {
        RoleInfo role = new RoleInfo();
        role.setAreaId("1");
        role.setAreaName("一区");
        role.setRoleId("10001");
        role.setRoleName("勇者");
        role.setRoleLevel("12");
        role.setMoneyNum("500");
        role.setVipGrade("1");
        role.setFamilyName("晨星");
        role.setCreateTime("1700000000");
        return role;
    }

    private static PayOrder order() {
        PayOrder order = new PayOrder();
        // The millisecond time gives each tap its own order id, e.g. game-1700000000123; two taps
        // in the same millisecond would share one.
        order.setOrderID("game-" + System.currentTimeMillis());
        order.setProductId("gem60");
        order.setProductName("60宝石");
        order.setProductDesc("60宝石");
        order.setPrice(6);
        order.setBuyNum(1);
        order.setRoleId("10001");
        order.setRoleName("勇者");
        order.setRoleLevel(12);
        order.setServerId("1");
        order.setServerName("一区");
        order.setExtension("example");
        return order;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle forward follows super, so the SDK sees the activity after the framework
        // has handled the change.
        DorratiaOpenSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DorratiaOpenSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DorratiaOpenSDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DorratiaOpenSDK.getInstance().onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DorratiaOpenSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DorratiaOpenSDK.getInstance().onKeyDown(this, keyCode, event);
        // Every key goes to the SDK first. The back key is then reported as consumed without
        // calling super, so back never finishes this activity by default. Other keys fall through
        // to super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
