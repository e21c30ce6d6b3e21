/*
 * Shared constants and mutable static session state for the channel SDK: SpUtil keys, the current
 * user's id and token, login-flow flags, the version-check URL and customer-service contacts.
 * SCCHttpUtils reads the user fields as default request parameters, and ElvoViaCenterSDK.doLogout
 * resets them.
 */
package com.velvaro.sys.sdk;

/**
 * 渠道SDK公共常量与当前会话状态
 */
public class SConsts {

    // ---- SpUtil 的键 ----
    /** 登录已完成（布尔），登录页据此关闭自己 */
    public static final String LoginED = "scc_login_ed";
    /** 悬浮图标是否被用户隐藏（布尔） */
    public static final String isActiveHideFloat = "scc_active_hide_float";
    /** 已保存账号列表（JSON 数组 userName/token/password） */
    public static final String SCC_USER = "scc_user";
    /** 最近一次手机号登录输入的号码 */
    public static final String isPhoneSP = "scc_phone_sp";

    // ---- 当前登录用户 ----
    public static String CUR_USERNAME = "";
    /**
     * An empty string here, with LOGIN_USEID 0 and CUR_TOKEN empty, is the logged-out state that
     * doLogout restores.
     */
    public static String CUR_UID = "";
    public static int LOGIN_USEID = 0;
    public static String CUR_TOKEN = "";
    /** 正在尝试登录的账号名 */
    public static String LOGIN_USERNAME = "";

    // ---- 登录过程标记 ----
    public static boolean isTapLogin = false;
    public static boolean IsQuickLogining = false;
    public static boolean alitoTap = false;
    public static boolean isPhoneReg = false;
    public static boolean IS_THIRD_PART = false;
    public static boolean IS_REMEMBER_PASSWORD = false;
    public static boolean H5WebViewLoginout = false;
    /** 非0时登录页先打开手机号登录 */
    public static int toAli = 0;

    // ---- 游戏版本检查 ----
    public static String TapUrl = "";
    public static String TapurlID = "";

    // ---- 客服信息 ----
    public static String weixin = "";
    public static String qq = "";
    public static String phone = "";
    public static String email = "";
}
