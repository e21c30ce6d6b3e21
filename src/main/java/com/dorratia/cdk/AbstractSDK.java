/*
 * Base of the game-facing layer. init stores the game's DorratiaCallback, and the protected result
 * helpers log each outcome and pass it to that callback as a success or failure code. Before init,
 * the helpers only log. pay turns a PayOrder into the pay JSON and hands both to the subclass's
 * toPay. Login, reporting, lifecycle and key events are left to the subclass.
 */
package com.dorratia.cdk;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.elvovia.rh.sdk.u.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏接口层的基类：通过 DorratiaCallback 把结果交给游戏。
 * 具体渠道（com.dorratia.Channel）实现各个接口。
 */
public abstract class AbstractSDK {

    /**
     * Null until init. Every helper checks it, so results produced before init are only logged.
     */
    protected DorratiaCallback dorratiaCallback;

    public void init(Activity activity, DorratiaCallback dorratiaCallback) {
        this.dorratiaCallback = dorratiaCallback;
    }

    public abstract void login(Activity activity);

    public abstract void report(Activity activity, int reportType, RoleInfo roleInfo);

    public abstract void logout(Activity activity);

    public abstract void exit(Activity activity);

    public abstract void gameEventReport(Activity activity, EventInfo eventInfo, RoleInfo roleInfo);

    /**
     * 支付入口：由订单生成支付 JSON（键名与 toPay 读取的一致）后调用 toPay；订单为空时支付 JSON 为 null。
     */
    public void pay(Activity activity, PayOrder order) {
        // payInfo stays null for a null order, and toPay is still called, so toPay must accept a
        // null payInfo.
        JSONObject payInfo = null;
        if (order != null) {
            try {
                payInfo = new JSONObject();
                // With org.json, putting a null value removes the key. So a field the game left
                // unset, e.g. a null extension, is absent from the JSON rather than present as
                // null.
                payInfo.put("buyNum", order.getBuyNum());
                payInfo.put("extension", order.getExtension());
                payInfo.put("price", order.getPrice());
                payInfo.put("productId", order.getProductId());
                payInfo.put("productName", order.getProductName());
                payInfo.put("productDesc", order.getProductDesc());
                payInfo.put("roleId", order.getRoleId());
                payInfo.put("roleLevel", order.getRoleLevel());
                payInfo.put("roleName", order.getRoleName());
                payInfo.put("serverId", order.getServerId());
                payInfo.put("serverName", order.getServerName());
                payInfo.put("vip", order.getVip());
                payInfo.put("orderID", order.getOrderID());
            } catch (JSONException e) {
                LogUtils.getInstance().e("支付参数错误:" + e.getMessage());
                // Any put failure drops the whole JSON rather than passing a partial one on to
                // toPay.
                payInfo = null;
            }
        }
        toPay(activity, payInfo, order);
    }

    protected abstract void toPay(Activity activity, JSONObject payInfo, PayOrder order);

    public abstract void onRestart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onNewIntent(Intent intent);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onDestroy(Activity activity);

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void onBackPressed(Activity activity);

    public abstract void onKeyDown(Activity activity, int keyCode, KeyEvent event);

    protected void initCallSuc() {
        LogUtils.getInstance().i("初始化成功");
        if (dorratiaCallback != null) {
            dorratiaCallback.onInitResult(DorratiaCallback.CODE_SUCCESS, "初始化成功");
        }
    }

    protected void initCallFail(String msg) {
        LogUtils.getInstance().e("初始化失败:" + msg);
        if (dorratiaCallback != null) {
            dorratiaCallback.onInitResult(DorratiaCallback.CODE_FAIL, msg);
        }
    }

    /**
     * @param loginInfo {"token","suid","username"}，原样交给游戏
     * @param isSwitch  Channel 总是传 false
     */
    protected void loginSuccess(JSONObject loginInfo, boolean isSwitch) {
        LogUtils.getInstance().i("登录成功");
        if (dorratiaCallback != null) {
            // The login JSON is passed on as its string form, so loginInfo must not be null.
            dorratiaCallback.onLoginResult(DorratiaCallback.CODE_SUCCESS, loginInfo.toString());
        }
    }

    protected void loginCallFail(String msg) {
        LogUtils.getInstance().e("登录失败:" + msg);
        if (dorratiaCallback != null) {
            dorratiaCallback.onLoginResult(DorratiaCallback.CODE_FAIL, msg);
        }
    }

    protected void onLogoutCall() {
        LogUtils.getInstance().i("注销成功");
        if (dorratiaCallback != null) {
            dorratiaCallback.onLogoutResult(DorratiaCallback.CODE_SUCCESS, "注销成功");
        }
    }
}
