/*
 * Adapts the game's AbstractSDK contract to the ElvoVia channel SDK. init registers one callback
 * object on the ElvoViaVSDK singleton and then starts that SDK, and channel results flow back
 * through the inherited initCallSuc, initCallFail, loginSuccess, loginCallFail and onLogoutCall. A
 * successful login stores suid and username in fields that report copies into each extra-data
 * submission, so reports sent before any login carry null for both. toPay builds a pay bean from
 * JSON, while logout, exit and the Activity lifecycle hooks forward straight to the channel
 * singletons.
 */
package com.dorratia;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.dorratia.cdk.AbstractSDK;
import com.dorratia.cdk.EventInfo;
import com.dorratia.cdk.DorratiaCallback;
import com.dorratia.cdk.PayOrder;
import com.dorratia.cdk.RoleInfo;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaChPayBean;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.i.IElvoViaOverallCallInter;
import com.elvovia.rh.sdk.p.ElvoViaVPay;
import com.elvovia.rh.sdk.p.ElvoViaVUser;
import com.elvovia.rh.sdk.u.LogUtils;

import org.json.JSONObject;

public class Channel extends AbstractSDK{

    /**
     * Filled by onTruthResult on each successful login and overwritten by the next one; they stay
     * null until the first success.
     */
    private String username;
    private String suid;
    /**
     * Activity given to init, kept so the quit-confirmation callback can pass it to report.
     */
    Activity activity;


    /**
     * dorratiaCallback is assigned after super.init, so the inherited field holds this callback
     * whatever the parent does with it. The listener is registered before ElvoViaVSDK.init and
     * onCreate, so it is in place when the SDK starts reporting results, and init is called before
     * onCreate.
     */
    @Override
    public void init(final Activity activity, DorratiaCallback dorratiaCallback) {
        super.init(activity, dorratiaCallback);
        this.activity = activity;
        this.dorratiaCallback = dorratiaCallback;
        Log.d("HT_FUSION", "初始化....");
        /**
         * 顺辰游戏SDK初始化
         */
        ElvoViaVSDK.getInstance().setOverallCall(new IElvoViaOverallCallInter() {

            @Override
            public void onCallResult(final int result, final String loginMsg) {
                // Every callback is moved to the main thread before it touches AbstractSDK state
                // or calls dorratiaCallback.
                ElvoViaVSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.getInstance().d("->>>: " + loginMsg);
                        // Only results 1 and 2 reach the framework, as init success and init
                        // failure. Codes 4, 5, 8, 23 and 24 are only logged, and any other code is
                        // ignored. Login success reaches the game through onTruthResult, not
                        // through code 4.
                        switch (result) {
                            case 1:
                                LogUtils.getInstance().d("result info:初始化成功 :" +loginMsg);
                                initCallSuc();
                                break;
                            case 2:
                                LogUtils.getInstance().d("result info:初始化失败:" +loginMsg);
                                initCallFail("初始化失败");
                                break;
                            case 4:
                                LogUtils.getInstance().d("result info:登录成功:" +loginMsg);
                                break;
                            case 5:
                                LogUtils.getInstance().d("result info:登录失败:" +loginMsg);
                                break;
                            case 8:
                                LogUtils.getInstance().d("result info:退出成功:" +loginMsg);
                                break;
                            case 23:
                                LogUtils.getInstance().d("result info:分享成功:" +loginMsg);
                                break;
                            case 24:
                                LogUtils.getInstance().d("result info:分享失败:" +loginMsg);
                                break;
                        }
                    }
                });
            }



            // Only logs the status message; the login result the game sees comes from
            // onTruthResult.
            @Override
            public void onLoginCallResult(final String statusMsg) {
                ElvoViaVSDK.getInstance().runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        LogUtils.getInstance().d("The sdk login result is : SDK 登录成功:" + statusMsg);
                    }
                });
            }



            @Override
            public void onPayResult(ElvoViaChPayBean elvoViaChPayBean) {

            }

            // On a successful bean, the token, suid and username are packed into a JSON object and
            // passed to loginSuccess with false as its second argument, and a failed bean becomes
            // loginCallFail. Any exception, such as one from a null bean, is caught and only
            // logged, so no login result is sent in that case.
            @Override
            public void onTruthResult(final ElvoViaLoginBean elvoViaLoginBean) {
                ElvoViaVSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (elvoViaLoginBean.isSuc()) {// 登录成功
                                String token = elvoViaLoginBean.getToken();
                                suid = elvoViaLoginBean.getSuid();
                                username = elvoViaLoginBean.getUsername(); //账号
                                // 不输出令牌原文
                                LogUtils.getInstance().d("获取Token成功:" + (TextUtils.isEmpty(token) ? "" : "***"));
                                LogUtils.getInstance().d("获取suid成功:" + suid);
                                LogUtils.getInstance().d("获取username成功:" + username);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("token", token);
                                jsonObject.put("suid",suid);
                                jsonObject.put("username",username);
                                loginSuccess(jsonObject, false);
                            } else {
                                LogUtils.getInstance().d("获取Token失败");
                                loginCallFail("渠道登录失败:获取Token失败");

                            }
                        } catch (Exception e) {
                            LogUtils.getInstance().d("登录异常:" + Log.getStackTraceString(e));
                        }

                    }
                });
            }

        // An account switch is handled like a logout: the framework gets onLogoutCall on the main
        // thread.
        @Override
        public void onSwitchoverAccount() {
            ElvoViaVSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    onLogoutCall();
                }
            });

        }

            @Override
            public void onSwitchoverAccount(String s) {

            }

                                       @Override
                                       public void onLogout() {
                                           ElvoViaVSDK.getInstance().runOnMainThread(new Runnable() {
                                               @Override
                                               public void run() {
                                                   LogUtils.getInstance().i("个人中心退出帐号成功");
                                                   //游戏处理退出游戏操作
                                                   onLogoutCall();
                                               }
                                           });

                                       }

                                       // Confirming quit sends a report of type 6 with an empty
                                       // RoleInfo, which report maps to data type 5 while still
                                       // including the last login's suid and username. Unlike the
                                       // other callbacks, this runs on whatever thread the SDK
                                       // calls it from.
                                       @Override
                                       public void onAffirmQuit() {
                                           report(activity, 6, new RoleInfo());
                                       }

                                       @Override
                                       public void onCancelQuit() {

                                       }

            @Override
            public void onKeyDowns(int keyCode, KeyEvent keyEvent) {

            }


        });

        ElvoViaVSDK.getInstance().init(activity);
        ElvoViaVSDK.getInstance().onCreate();
    }

    /**
     * Only opens the channel login; the outcome is delivered later through the onTruthResult
     * callback.
     */
    @Override
    public void login(Activity activity) {

        Log.e("HT_FUSION", "调用login接口");
        ElvoViaVUser.getInstance().login();

    }

    /**
     * SDK接口：上报
     *
     * @param activity
     * @param reportType 类型
     * @param roleInfo
     */
    @Override
    public void report(Activity activity, int reportType, RoleInfo roleInfo) {
        // An empty RoleInfo stands in for null, so the getters below do not fail.
        if (roleInfo == null) {
            roleInfo = new RoleInfo();
        }
        Log.i("HT_FUSION", "调用上报 reportType = " + reportType);
        ElvoViaUserExtraBean bean = new ElvoViaUserExtraBean();
        // Types 1 to 4 pass through unchanged and 6 becomes data type 5. Any other value, 5
        // included, is passed as is, so both 5 and 6 reach the SDK as 5. For example, reportType 6
        // sets dataType 5, while 7 sets 7.
        switch (reportType) {
            case 1:
                bean.setDataType(1);
                break;
            case 2:
                bean.setDataType(2);
                break;
            case 3:
                bean.setDataType(3);
                break;
            case 4:
                bean.setDataType(4);
                break;
            case 6: //6 角色退出游戏
                bean.setDataType(5);
                break;
            default:
                bean.setDataType(reportType);
                break;
        }

        bean.setSuid(suid);
        bean.setUsername(username);
        // An areaId or money count that does not parse, for example "s1", leaves only that field
        // unset.
        try {
            bean.setServerID(Integer.parseInt(roleInfo.getAreaId()));
        } catch (Exception e) {

        }
        bean.setRoleLevel(String.valueOf(roleInfo.getRoleLevel()));
        try {
            bean.setMoneyNum(Integer.parseInt(roleInfo.getMoneyNum()));
        } catch (Exception e) {

        }
        bean.setServerName(roleInfo.getAreaName());
        bean.setRoleID(roleInfo.getRoleId());
        bean.setRoleName(roleInfo.getRoleName());
        bean.setRoleGameName(roleInfo.getFamilyName());
        bean.setOthers(roleInfo.getVipGrade()); //VIP
        // The game name is the app label read through the given activity, so activity must not be
        // null here.
        bean.setGameName((String) activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()));
        bean.setMroleCTime(roleInfo.getCreateTime());// 角色创建时间
        bean.setRoleLevelMTime(""); // 角色升级时间
        ElvoViaVUser.getInstance().submitExtraData(bean);

    }

    /**
     * Asks the channel to log out; if the SDK then calls onLogout, the framework gets
     * onLogoutCall.
     */
    @Override
    public void logout(Activity activity) {
        ElvoViaVUser.getInstance().logout();
    }

    @Override
    public void exit(Activity activity) {
        ElvoViaVUser.getInstance().exit();

    }

    /**
     * Only logs the event and sends nothing to the channel. roleInfo is dereferenced for the log,
     * so it must not be null.
     */
    @Override
    public void gameEventReport(Activity activity, EventInfo eventInfo, RoleInfo roleInfo) {
        Log.d("HT_FUSION", "进入自定义事件上报 eventInfo:" + eventInfo + ",roleInfo：" + roleInfo.toString());
    }

    /**
     * Maps the order JSON onto the channel's pay bean using opt defaults, so a missing key never
     * throws: absent buyNum and price become 0, productId "0" and roleLevel 1. A null payInfo, or
     * any exception while building or sending the bean, ends in onPayResult with -995, but only
     * when dorratiaCallback is set.
     */
    @Override
    protected void toPay(Activity activity, JSONObject payInfo, final PayOrder order) {
        try {
            if (payInfo == null) {
                Log.e("HT_FUSION", "支付失败");
                if (dorratiaCallback != null) {
                    dorratiaCallback.onPayResult(-995, "平台支付失败：返回json为null");
                }
            } else {
                ElvoViaPayParamsBean bean = new ElvoViaPayParamsBean();
                bean.setBuyNum(payInfo.optInt("buyNum", 0)); //购买商品个数
                bean.setCoinNum(100); //游戏币数量
                bean.setExtension(payInfo.optString("extension",""));  //游戏透传参数
                bean.setPrice(payInfo.optInt("price",0)); //购买指定道具需要的游戏币价格
                bean.setProductId(payInfo.optString("productId", "0")); //商品ID
                bean.setProductName(payInfo.optString("productName",""));
                bean.setProductDesc(payInfo.optString("productDesc", ""));  //道具描述
                bean.setRoleId(payInfo.optString("roleId",""));
                bean.setRoleLevel(payInfo.optInt("roleLevel", 1));
                bean.setRoleName(payInfo.optString("roleName",""));
                bean.setServerId(payInfo.optString("serverId","")); //服务器Id
                bean.setServerName(payInfo.optString("serverName",""));
                // vip is read as an int and sent as its decimal string, so 3 becomes "3" and a
                // missing key gives "0".
                bean.setVip(String.valueOf(payInfo.optInt("vip", 0))); //VIP 等级
                bean.setOrderID(payInfo.optString("orderID", "")); //order 订单号
                ElvoViaVPay.getInstance().pay(bean);

            }
        } catch (Exception e) {
            e.printStackTrace();
            if (dorratiaCallback != null) {
                dorratiaCallback.onPayResult(-995, "平台支付失败：" + e.getMessage());
            }
        }
    }



    /**
     * This and the overrides below forward each Activity event unchanged to the ElvoViaVSDK
     * singleton, without the activity argument.
     */
    @Override
    public void onRestart(Activity activity) {
        ElvoViaVSDK.getInstance().onRestart();
    }

    @Override
    public void onResume(Activity activity) {
        ElvoViaVSDK.getInstance().onResume();
    }

    @Override
    public void onStart(Activity activity) {
        ElvoViaVSDK.getInstance().onStart();
    }

    @Override
    public void onStop(Activity activity) {
        ElvoViaVSDK.getInstance().onStop();
    }

    @Override
    public void onPause(Activity activity) {
        ElvoViaVSDK.getInstance().onPause();
    }

    @Override
    public void onNewIntent(Intent intent) {
        ElvoViaVSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ElvoViaVSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy(Activity activity) {
        ElvoViaVSDK.getInstance().onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ElvoViaVSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed(Activity activity) {
        ElvoViaVSDK.getInstance().onBackPressed();
    }

    /**
     * The key goes to the SDK first; a back key then also asks the channel to exit, the same call
     * that exit makes.
     */
    @Override
    public void onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        ElvoViaVSDK.getInstance().onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ElvoViaVUser.getInstance().exit();
        }

    }

    private void reportInfo(Activity activity, RoleInfo roleInfo, String type) {
    }

}
