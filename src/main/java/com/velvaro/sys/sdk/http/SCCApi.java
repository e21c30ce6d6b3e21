/*
 * Endpoint URLs for the channel server, each built at class load by joining the shared base with a
 * page name. SCCHttpUtils.post takes one of these as its url, and adds the session and channel
 * parameters to every call. UN18_FLAG is the only mutable member, a static flag for the case where
 * a minor may still enter the game.
 */
package com.velvaro.sys.sdk.http;

/**
 * 渠道接口地址（均为表单 POST）
 */
public class SCCApi {

    /**
     * Ends with a slash so each constant only appends a page name; LOGIN, for example, is this
     * base followed by login.html.
     */
    private static final String BASE_URL = "https://sdk.gamecenter.example/api/";

    /** 账号密码登录 */
    public static final String LOGIN = BASE_URL + "login.html";
    /** token 登录 */
    public static final String TOKEN_VERIFY = BASE_URL + "tokenVerify.html";
    /** 手机验证码登录（未注册则注册） */
    public static final String PHONE_REG_LOGIN = BASE_URL + "phoneLogin.html";
    /** 账号注册 */
    public static final String REG = BASE_URL + "register.html";
    /** 本机号码一键登录 */
    public static final String YIJIAN_SW_URL = BASE_URL + "oneKeyLogin.html";
    /** 获取手机验证码 */
    public static final String AUTH_CODE = BASE_URL + "authCode.html";
    /** 找回密码验证码 */
    public static final String GET_FIND_PWS_SMS = BASE_URL + "findPwdCode.html";
    /** 校验找回密码验证码 */
    public static final String UP_CHANGE_PWS_CODE = BASE_URL + "checkPwdCode.html";
    /** 修改密码 */
    public static final String CHANGE_PWS_USER_ACCOUNT = BASE_URL + "changePwd.html";
    /** 实名认证 */
    public static final String BIND_NAMEIDCARD = BASE_URL + "bindIdCard.html";
    /** 绑定手机 */
    public static final String BINGPHONE = BASE_URL + "bindPhone.html";
    /** 未成年游戏时间检查 */
    public static final String UN18CheckTime = BASE_URL + "un18CheckTime.html";
    /** 游戏版本检查 */
    public static final String CheckGameVersion = BASE_URL + "checkGameVersion.html";
    /** 公告 */
    public static final String Notice = BASE_URL + "notice.html";
    /** 客服中心 */
    public static final String CUSTOMER_CENTER = BASE_URL + "customer.html";
    /** 发送账号信息到手机 */
    public static final String SEND_ACCOUNT_INFO = BASE_URL + "sendAccountInfo.html";
    /** 充值下单 */
    public static final String PAY_ORDER = BASE_URL + "payOrder.html";
    /** 角色信息上报 */
    public static final String EXIT_STAT_URL = BASE_URL + "roleInfo.html";

    /** 未成年但可进入游戏的提示标记 */
    public static boolean UN18_FLAG = false;
}
