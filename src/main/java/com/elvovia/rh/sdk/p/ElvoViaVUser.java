/*
 * Bridges the game-facing fusion layer to the channel SDK for user actions. init starts the
 * channel SDK on the current Activity, registers this object for Activity callbacks and reports
 * result 1. login installs a listener before calling the channel login. logout and exit go
 * straight to the channel, and submitExtraData reports role data both to the channel and, on its
 * own thread, to ElvoViaVCSubmitExtra. Only onActivityResult and onResume among the Activity
 * callbacks do anything.
 */
package com.elvovia.rh.sdk.p;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.i.IElvoViaActivityCallInter;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.v.ElvoViaVCSubmitExtra;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.ElvoViaManage;
import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.bean.SCRoleInfo;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.dialog.SCCGameExitDialogSCC;
import com.velvaro.sys.sdk.dialog.SCCJurisdictionDialog;
import com.velvaro.sys.sdk.listener.SCCLoginListener;
import com.velvaro.sys.sdk.task.SCCUploadPlayInfoTaskSCC;
import com.velvaro.sys.sdk.utils.SCCFloatingUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户插件：初始化、登录、注销、退出、角色上报；接收游戏 Activity 的回调。
 */
public class ElvoViaVUser implements IElvoViaActivityCallInter {
    /**
     * volatile, backing the double-checked lazy creation in getInstance.
     */
    private static volatile ElvoViaVUser instance;

    public static ElvoViaVUser getInstance() {
        if (instance == null) {
            synchronized (ElvoViaVUser.class) {
                if (instance == null) {
                    instance = new ElvoViaVUser();
                }
            }
        }
        return instance;
    }

    /** 在 ElvoViaVSDK 取完游戏配置后调用：启动渠道SDK（已存账号、客服信息），再报告初始化成功 */
    public void init() {
        LogUtils.getInstance().i("用户插件初始化");
        // Needs ElvoViaVSDK to already hold the Activity when init runs.
        ElvoViaCenterSDK.init(ElvoViaVSDK.getInstance().getActivity());
        // Activity callbacks reach this plugin only from this point on, so onResume logouts and
        // overlay results before init are not seen.
        ElvoViaVSDK.getInstance().setActivityCallback(this);
        // Result 1 is sent as soon as the channel init call returns.
        ElvoViaVSDK.getInstance().onResult(1, "初始化成功");
    }

    /** 渠道登录成功后把 uid、token、用户名交给融合验证 */
    public void login() {
        LogUtils.getInstance().i("调用登录");
        // Each call replaces the channel listener, so only the listener from the latest login gets
        // the result.
        ElvoViaCenterSDK.setSCCLoginListener(new SCCLoginListener() {
            @Override
            public void onSuccess(SCUserBean bean) {
                // Builds {"uid":…,"token":…,"userName":…}; a JSONException only prints a stack
                // trace, so the text sent on may lack the keys after the failing one.
                JSONObject msg = new JSONObject();
                try {
                    msg.put("uid", bean.getUid());
                    msg.put("token", bean.getToken());
                    msg.put("userName", bean.getUserName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ElvoViaVSDK.getInstance().onLoginResult(msg.toString());
            }

            @Override
            public void onFailure() {
                // Code 5 tells the game that the login failed.
                ElvoViaVSDK.getInstance().onResult(5, "登录失败");
            }
        });
        ElvoViaCenterSDK.login();
    }

    public void logout() {
        LogUtils.getInstance().i("调用注销");
        // The channel logs out first, then the game gets the logout event.
        ElvoViaCenterSDK.doLogout();
        ElvoViaVSDK.getInstance().onLogout();
    }

    public void exit() {
        LogUtils.getInstance().i("调用退出");
        // Only shows the channel's exit dialog; the confirm and cancel outcomes are handled by
        // that dialog.
        new SCCGameExitDialogSCC(ElvoViaVSDK.getInstance().getActivity()).show();
    }

    /** 上报角色数据：渠道角色信息，以及融合的等级日志（网络请求是同步的，放在子线程） */
    public void submitExtraData(final ElvoViaUserExtraBean bean) {
        // The channel upload runs as its own task with a null listener, so its outcome is not
        // observed here.
        new SCCUploadPlayInfoTaskSCC(new SCRoleInfo(bean.getRoleName(), bean.getRoleLevel(),
                bean.getServerName(), "" + bean.getMoneyNum()), null).start();
        Thread report = new Thread(new Runnable() {
            @Override
            public void run() {
                // The data type is passed separately, although the bean carries it too.
                ElvoViaVCSubmitExtra.submitExtraY(bean.getDataType(), bean);
            }
        });
        report.start();
        if (bean.getDataType() == 5) {
            // 退出游戏：确认后进程随即结束，等上报发出（最多3秒）
            try {
                // join returns after 3000 ms even if the report is still running; for any other
                // data type the method returns at once.
                report.join(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This plugin reports support for the "login" function code alone.
     */
    public boolean isSupport(String funcCode) {
        return "login".equals(funcCode);
    }

    /** 从悬浮窗权限设置返回：已开启则显示悬浮图标 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both must hold: the request code is the overlay-permission one, and the overlay check on
        // the channel SDK's Activity passes.
        if (requestCode == SCCJurisdictionDialog.OVERLAY_PERMISSION_REQ_CODE
                && SCCFloatingUtils.isMiuiFloatWindowOpAllowed(ElvoViaCenterSDK.getActivity())) {
            ElvoViaManage.getInstance().showFloat();
        }
    }

    /** 未成年提示页点了“切换账号”：回到游戏时注销，游戏收到注销结果后可换账号登录 */
    @Override
    public void onResume() {
        // The flag is cleared before logout, so one set flag triggers one logout even if onResume
        // fires again.
        if (SConsts.H5WebViewLoginout) {
            SConsts.H5WebViewLoginout = false;
            logout();
        }
    }

    /**
     * The remaining Activity callbacks do nothing for this plugin.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
    }
}
