/*
 * Singleton front door for the game. onApplicationCreate creates the Channel implementation, and
 * every other method forwards its arguments unchanged to it. Because sdk is set only there, any
 * call made before onApplicationCreate throws a NullPointerException. Calling onApplicationCreate
 * again replaces the channel and loses the callback stored by an earlier init.
 */
package com.dorratia.cdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.dorratia.Channel;
import com.elvovia.rh.sdk.u.LogUtils;

/**
 * 游戏调用的入口。onApplicationCreate 创建渠道实现 Channel，之后游戏的各个调用都交给它。
 */
public class DorratiaOpenSDK {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DorratiaOpenSDK instance;
    private AbstractSDK sdk;

    public static DorratiaOpenSDK getInstance() {
        // The lock is taken only while no instance exists. The second check stops two threads that
        // both saw null from creating two instances.
        if (instance == null) {
            synchronized (DorratiaOpenSDK.class) {
                if (instance == null) {
                    instance = new DorratiaOpenSDK();
                }
            }
        }
        return instance;
    }

    public void onApplicationCreate(Application application) {
        this.sdk = new Channel();
        LogUtils.getInstance().i("DorratiaOpenSDK onApplicationCreate:" + application);
    }

    public void init(Activity activity, DorratiaCallback callback) {
        sdk.init(activity, callback);
    }

    public void login(Activity activity) {
        sdk.login(activity);
    }

    public void pay(Activity activity, PayOrder order) {
        sdk.pay(activity, order);
    }

    public void report(Activity activity, int reportType, RoleInfo roleInfo) {
        sdk.report(activity, reportType, roleInfo);
    }

    public void logout(Activity activity) {
        sdk.logout(activity);
    }

    public void exit(Activity activity) {
        sdk.exit(activity);
    }

    public void gameEventReport(Activity activity, EventInfo eventInfo, RoleInfo roleInfo) {
        sdk.gameEventReport(activity, eventInfo, roleInfo);
    }

    public void onRestart(Activity activity) {
        sdk.onRestart(activity);
    }

    public void onResume(Activity activity) {
        sdk.onResume(activity);
    }

    public void onStart(Activity activity) {
        sdk.onStart(activity);
    }

    public void onStop(Activity activity) {
        sdk.onStop(activity);
    }

    public void onPause(Activity activity) {
        sdk.onPause(activity);
    }

    public void onNewIntent(Intent intent) {
        sdk.onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        sdk.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onDestroy(Activity activity) {
        sdk.onDestroy(activity);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onBackPressed(Activity activity) {
        sdk.onBackPressed(activity);
    }

    public void onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        sdk.onKeyDown(activity, keyCode, event);
    }
}
