/*
 * Static entry point for the channel SDK. init must run first: it stores the game Activity, copies
 * the app id, channel id and OAID from ElvoViaVSDK, and initialises SpUtil. It then has
 * ElvoViaManage set up the user and post customer-service info. Login, the floating icon and
 * teardown are delegated to ElvoViaManage. The current user, login listener and login flag live in
 * static fields here and in SConsts, and doLogout resets them together.
 */
package com.velvaro.sys.sdk;

import android.app.Activity;
import android.content.Context;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.u.PhoneInfoUtil;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.dialog.SCCJurisdictionDialog;
import com.velvaro.sys.sdk.listener.SCCLoginListener;
import com.velvaro.sys.sdk.utils.SCCFloatingUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.SpUtil;

/**
 * 渠道SDK入口：保存游戏 Activity、应用与渠道信息、当前用户和登录回调。
 */
public class ElvoViaCenterSDK {

    /**
     * Created on the first getmCHSDK call; it only carries the instance field mLogined, and all
     * other state is static.
     */
    private static ElvoViaCenterSDK mCHSDK;

    /** 是否已登录（showFloat 读取） */
    public boolean mLogined = false;

    /** 是否开启本机号码一键登录 */
    public static boolean openYJSW_Login = false;
    /** 一键登录SDK密钥 */
    public static String AliPhoneCode = "";
    public static String cnOaid = "";

    /**
     * Set only by init; until then getActivity, getContext and getUDID pass null onward.
     */
    private static Activity mActivity;
    private static String mAppId = "";
    private static String mChannelId = "";
    private static SCUserBean mScUserBean;
    private static SCCLoginListener mSCCLoginListener;

    public static ElvoViaCenterSDK getmCHSDK() {
        if (mCHSDK == null) {
            mCHSDK = new ElvoViaCenterSDK();
        }
        return mCHSDK;
    }

    public static void init(Activity activity) {
        mActivity = activity;
        mAppId = ElvoViaVSDK.getInstance().getAppID();
        mChannelId = ElvoViaVSDK.getInstance().getCurrChannel();
        cnOaid = ElvoViaVSDK.getInstance().sccJHOaid;
        SCCLogger.i("渠道SDK初始化 appId=" + mAppId + " channelId=" + mChannelId);
        SpUtil.init(activity);
        ElvoViaManage.getInstance().initUSer();
        ElvoViaManage.getInstance().postKefu();
    }

    public static void login() {
        ElvoViaManage.getInstance().Login();
    }

    public static void setSCCLoginListener(SCCLoginListener listener) {
        mSCCLoginListener = listener;
    }

    public static SCCLoginListener getSCCLoginListener() {
        return mSCCLoginListener;
    }

    /**
     * 登录后显示悬浮图标；没有悬浮窗权限时先提示去开启
     */
    public static void showFloatingView() {
        // When the check fails, a permission hint dialog is shown instead. Neither of its
        // callbacks shows the icon, so the icon only appears on a later call once the check
        // passes.
        if (SCCFloatingUtils.isMiuiFloatWindowOpAllowed(mActivity)) {
            ElvoViaManage.getInstance().showFloat();
        } else {
            new SCCJurisdictionDialog(mActivity, new SCCJurisdictionDialog.JurisdHintListener() {
                @Override
                public void open() {
                    SCCLogger.i("前往开启悬浮窗权限");
                }

                @Override
                public void over() {
                    SCCLogger.i("未开启悬浮窗权限，不显示悬浮图标");
                }
            }).initView();
        }
    }

    /**
     * 退出登录：清除当前用户并隐藏悬浮图标
     */
    public static void doLogout() {
        SCCLogger.i("渠道SDK退出登录");
        ElvoViaManage.getInstance().hideFloat();
        setLogined(false);
        mScUserBean = null;
        SConsts.CUR_UID = "";
        SConsts.LOGIN_USEID = 0;
        SConsts.CUR_TOKEN = "";
        // Clears the stored LoginED flag that the login page checks, matching the in-memory
        // session fields reset above.
        SpUtil.getInstance().putBoolean(SConsts.LoginED, false);
    }

    /**
     * Unlike doLogout, this leaves the user, token and login flag as they are.
     */
    public static void destroy() {
        ElvoViaManage.getInstance().hideFloat();
        ElvoViaManage.getInstance().hideProgressDialog();
    }

    public static void setLogined(boolean logined) {
        getmCHSDK().mLogined = logined;
    }

    public static void setScUserBean(SCUserBean bean) {
        mScUserBean = bean;
    }

    public static SCUserBean getScUserBean() {
        return mScUserBean;
    }

    public static int getUserID() {
        // Returns 0 when no user is stored, the same value doLogout writes to SConsts.LOGIN_USEID.
        return mScUserBean == null ? 0 : mScUserBean.getUserID();
    }

    public static String getAppId() {
        return mAppId;
    }

    public static String getmAppId() {
        return mAppId;
    }

    public static String getChannelId() {
        return mChannelId;
    }

    public static String getUDID() {
        return PhoneInfoUtil.getUDID(mActivity);
    }

    public static Activity getActivity() {
        return mActivity;
    }

    public static Context getContext() {
        return mActivity;
    }
}
