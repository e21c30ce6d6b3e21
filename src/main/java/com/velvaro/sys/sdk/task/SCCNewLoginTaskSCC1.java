/*
 * Runs a login request and turns the server's answer into the SDK's logged-in state. doLogin posts
 * the given params, and a successful reply takes one of two paths. One path offers a list of
 * accounts to pick from, and the pick starts a nested token-verify task of type 1. The other path
 * goes to loginManage, which builds an SCUserBean; UserDataManage then runs, directly or after the
 * quick-register dialog, storing the user in SConsts and ElvoViaManage and choosing certification
 * or login success. Failures reset the stored user through cleanUserInfo, and the
 * enbleClickListener is disabled in onStart and re-enabled in onFinish.
 */
package com.velvaro.sys.sdk.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.ElvoViaManage;
import com.velvaro.sys.sdk.activity.n.LoginSccActivity;
import com.velvaro.sys.sdk.activity.SCCUn18AgeShowAlterActivity;
import com.velvaro.sys.sdk.bean.SCNoticeBean;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.dialog.SCCQuickRegisterSuccessDialog;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.NoticeDao;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;
import com.velvaro.sys.sdk.viewlibs.SCCDataUpdateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCCNewLoginTaskSCC1 implements SCCBaseTask {
    private String url;
    private Map<String, String> params;
    /**
     * Reset to null at the start of every loginManage, because a non-null value later suppresses
     * the direct UserDataManage call.
     */
    SCCQuickRegisterSuccessDialog dialog;
    private Activity mContext;
    /**
     * Written by loginManage and read again by the quick-register dialog's callback, which runs
     * after loginManage has returned.
     */
    String token="";
    private LoginSccActivity.OnEnbleClickListener enbleClickListener;
    /**
     * Stays 0 unless the second constructor sets it. A value of 2 skips the direct UserDataManage
     * call in loginManage, and the account picker uses 1 for its nested task.
     */
    private int type=0;
    private NoticeDao mNoticeDao;
    private boolean isQuickLogin;

    /**
     * Quick-login constructor: type stays 0, and when isQuickLogin is true loginManage shows the
     * quick-register dialog.
     */
    public SCCNewLoginTaskSCC1(Activity context, boolean isQuickLogin,
                               String url, Map<String, String> params,
                               LoginSccActivity.OnEnbleClickListener loginListener) {
        this.isQuickLogin = isQuickLogin;
        mContext = context;
        this.url = url;
        this.params = params;
        this.enbleClickListener = loginListener;
        mNoticeDao = new NoticeDao(context);
    }

    /**
     * Typed constructor used by the account picker; isQuickLogin stays false, so no quick-register
     * dialog appears.
     */
    public SCCNewLoginTaskSCC1(Activity context, String url, Map<String, String> params,int type,
                               LoginSccActivity.OnEnbleClickListener loginListener) {
        mContext = context;
        this.url = url;
        this.params = params;
        this.type = type;
        this.enbleClickListener = loginListener;
        mNoticeDao = new NoticeDao(context);
    }

    private void doLogin() {
        // Cleared before each request so that a flag from an earlier login does not suppress
        // UserDataManage. It is set again only when this reply's top-level smsLoginType is 2.
        SConsts.isPhoneReg = false;
        SCCHttpUtils.post(url, params, new SCCHttpListener() {
            @Override
            public void onStart() {
                super.onStart();
                enbleClickListener.EnbleClick(false);
            }

            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {
                super.onSuccess(json, msg);
                JSONObject object = json.optJSONObject("data");
                if (json.optInt("smsLoginType", 0) == 2) {
                    SConsts.isPhoneReg = true;
                }
                if (object != null) {
                    SCCLogger.i("SConsts.userSizes==》" + object.has("userSizes"));
                    // 只记录字段名，避免把 token、密码写进日志
                    SCCLogger.i("SConsts.data=GET=>>>" + object.names());
                    int smsLoginType=object.optInt("smsLoginType");
                    // The account-picker path needs both a "userSizes" key in data and an
                    // smsLoginType of 3 read from data, not from the top level. getJSONArray
                    // throws JSONException if "users" is missing.
                    if (object.has("userSizes") && smsLoginType == 3) {

                        JSONArray jsonArray = object.getJSONArray("users");

                        String[] userNames = new String[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Entries without userName become empty strings. This keeps userNames
                            // index-aligned with jsonArray, so the index the picker returns
                            // addresses the same JSON entry.
                            userNames[i] = ((JSONObject) jsonArray.get(i)).optString("userName");
                        }
                        showListDialog(userNames, jsonArray);
                    } else {
                        loginManage(object);
                    }
                } else {
                    // A reply without a data object is handled as a failure with code "-1".
                    // onFinish is then called by hand so the click listener is re-enabled.
                    onFailure("-1", "服务器异常");
                    onFinish();
                }

            }

            @Override
            public void onFailure(String code, String errorMsg) {
                super.onFailure(code, errorMsg);
                // The failure and exception paths both report a failed login, clear the stored
                // user's token and show the message in a toast.
                ElvoViaManage.getInstance().LoginBefore(false, null);
                cleanUserInfo();
                Toast.makeText(mContext, "提示:" + errorMsg, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onExcetion(String errorMsg) {
                super.onExcetion(errorMsg);
                ElvoViaManage.getInstance().LoginBefore(false, null);
                cleanUserInfo();
                Toast.makeText(mContext, "提示:" + errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clears the third-party flag and re-enables input at the end of the request.
                SConsts.IS_THIRD_PART=false;
                enbleClickListener.EnbleClick(true);
            }

            @Override
            public void onSuccessButUn18UnEnter(String msg) throws JSONException {
                super.onSuccessButUn18Enter(msg);
                // Finishes the login activity first, then starts the alert activity from the SDK
                // context rather than the finishing mContext, passing value 0 and an empty title
                // as extras.
                mContext.finish();
                SCCLogger.i("未成年=========SCCNEWLOGIN=======onSuccessButUn18UnEnter=====临时弹窗：不给进入游戏");

                Intent intent = new Intent(mContext, SCCUn18AgeShowAlterActivity.class);
                intent.putExtra("msg", msg);
                intent.putExtra("value", 0);
                intent.putExtra("title","");
                ElvoViaCenterSDK.getContext().startActivity(intent);
            }
        });
    }

    private void saveNotice(ArrayList<SCNoticeBean> noticeBeans) {
        for (SCNoticeBean bean : noticeBeans) {
            // Adds a notice only when no row matches the current user name and the notice's navId,
            // id and time, so a repeated notice is stored once.
            if (mNoticeDao.query(SConsts.CUR_USERNAME, bean.navId, bean.id, bean.time) <= 0) {
                mNoticeDao.add(SConsts.CUR_USERNAME, bean.id, bean.navId, bean.time);
            }
        }
    }

    @Override
    public void start() {
        doLogin();
    }


    private void loginManage(final JSONObject data) {
        dialog = null;
        int userId = data.optInt("userId");
        // optString and optInt give "" and 0 for missing keys, so absent fields become empty
        // strings or zero in the bean instead of failing.
        token = data.optString("token");
        final SCUserBean userBean = new SCUserBean();
        userBean.setUserName(data.optString("userName"));
        userBean.setToken(token);
        userBean.setUid(userId + "");
        userBean.setUserID(userId);
        userBean.setNickname(data.optString("niceName"));
        userBean.setEmail(data.optString("email"));
        userBean.setActiveTime(data.optString("activeTime"));
        userBean.setCreatedTime(data.optString("createdTime"));
        userBean.setMobile(data.optString("mobile"));
        userBean.setIsBindCard(data.optInt("isBindCard"));
        userBean.setAge(data.optInt("age",0));
        int isReportTT=data.optInt("isReportTT",0);
        if(isReportTT==1){
            ElvoViaManage.getInstance().SCRegGoZhi();
        }
        // The password stays on the bean for the quick-register dialog; UserDataManage blanks it
        // after the bean has been passed to setUser.
        userBean.setPassword(data.optString("password"));
        ElvoViaCenterSDK.setLogined(true);

        // Every branch sets the same value, so the bean's type always equals the type field here;
        // quick login may override it to 2 below.
        if (type == 2) {
            userBean.setType(type);
        } else if (type==1) {
            userBean.setType(type);
        }else if (type==3) {
            userBean.setType(type);
        }else{
            userBean.setType(type);
        }
        // In quick login, UserDataManage is deferred until the dialog's button is clicked, which
        // runs it and then dismisses the dialog.
        if (isQuickLogin && ElvoViaCenterSDK.getContext() != null) {
            //弹出注册账号和密码的Dialog
            userBean.setType(2);
            dialog = new SCCQuickRegisterSuccessDialog(ElvoViaCenterSDK.getContext(), userBean.getUserName(),
                    userBean.getPassword(), userBean.getToken());
            dialog.SetOnDismissDialog(new SCCQuickRegisterSuccessDialog.OnDismissDialog() {
                @Override
                public void onClick() {
                    UserDataManage(userBean, token, data);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        // The direct call happens only when no dialog was shown, the type field is not 2 and the
        // reply did not mark a phone registration. For example, type 0 without quick login and
        // with isPhoneReg false calls it here, while type 2 skips it.
        if (dialog == null&& type!=2&& !SConsts.isPhoneReg) {
            UserDataManage(userBean, token, data);
        }
        // Called in every case, even while the quick-register dialog is still open, so the caller
        // can receive the bean before UserDataManage has run.
        enbleClickListener.FinishClick(userBean, token, data);
    }

    public void UserDataManage(SCUserBean userBean, String token, JSONObject data) {
        // optString never yields null, so a missing mobile arrives here as an empty string. It
        // triggers the bind-phone prompt when the game config value is "1".
        if (userBean.getMobile().isEmpty()) {
            if ("1".equals(SCC_GameCofigUtil.get_Elvovia_BindPhone(ElvoViaCenterSDK.getContext()))) {
                ElvoViaManage.getInstance().showBangPhone();
            }
        }

        SCCLogger.i("SConsts.CUR_UID==" + userBean.getUid());
        SConsts.CUR_USERNAME = userBean.getUserName();
        SConsts.CUR_UID=userBean.getUid();
        SConsts.LOGIN_USEID=userBean.getUserID();
        SConsts.CUR_TOKEN=token;
        // Removing any entry under the same user name before setUser keeps one stored record per
        // account.
        ElvoViaManage.getInstance().removeUserByAccount(userBean.getUserName());
        ElvoViaManage.getInstance().setUser(userBean);

        userBean.setPassword("");
        int isBindCard = data.optInt("isBindCard");
        int statusIDC = data.optInt("statusIDC");
        SCCLogger.e("isBindCard==" + isBindCard);
        SCCLogger.e("statusIDC==" + statusIDC);
        // statusIDC 1 also triggers updateGoEnterGame before the branch below.
        if (statusIDC == 1) {
            SCCDataUpdateUtils.updateGoEnterGame();
        }
        ElvoViaCenterSDK.showFloatingView();
        ElvoViaCenterSDK.setScUserBean(userBean);
        Log.d("test", "isBindCard : " + isBindCard +
                        " statusIDC : " + statusIDC);
        // Certification is shown only when the card is unbound and statusIDC is 1 or 2. For
        // example, isBindCard 0 with statusIDC 2 shows certification, while isBindCard 1 with any
        // statusIDC reports login success through LoginBefore(true).
        if ((isBindCard == 0 && statusIDC == 1)
                || (isBindCard == 0 && statusIDC == 2)) {
            //弹出实名认证
            ElvoViaManage.getInstance().showSCCCertification();
        } else {


            //走登录成功
            ElvoViaManage.getInstance().LoginBefore(true, userBean);
        }
    }

    private void showListDialog(final String[] items, final JSONArray arrayDuo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    JSONObject object = (JSONObject) arrayDuo.get(which);
                    Map<String, String> params = new HashMap<>();
                    params.put("token", object.optString("token", ""));
                    // The picked account's token is verified by a new task of type 1 that uses the
                    // same activity. Its listener finishes the activity whenever EnbleClick fires,
                    // which this class does from onStart and onFinish.
                    new SCCNewLoginTaskSCC1(mContext, SCCApi.TOKEN_VERIFY,
                            params, 1, new LoginSccActivity.OnEnbleClickListener() {
                        @Override
                        public void EnbleClick(Boolean value) {

                            mContext.finish();
                        }

                        @Override
                        public void FinishClick(SCUserBean userBean, String token, JSONObject data) {

                        }
                    }).start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        // Not cancelable, so a back press does not close the list; only picking an account does.
        builder.setCancelable(false);
        builder.show();
    }

    private void cleanUserInfo(){
            // Stores a bean with the current user name and an empty token in place of the existing
            // entry, then marks the SDK as logged out.
            SCUserBean sCUserBean = new SCUserBean();
            sCUserBean.setUserName(SConsts.CUR_USERNAME);
            sCUserBean.setToken("");
            ElvoViaManage.getInstance().removeUserByAccount(sCUserBean.getUserName());
            ElvoViaManage.getInstance().setUser(sCUserBean);
            ElvoViaCenterSDK.setLogined(false);

    }

    @Override
    public void end() {

    }
}
