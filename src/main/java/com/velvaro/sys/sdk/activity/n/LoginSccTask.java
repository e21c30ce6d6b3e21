/*
 * Runs one login request and applies its result to the SDK's shared state. start posts params to
 * url. A response listing several accounts opens a non-cancelable picker that runs a nested
 * token-verify task for the chosen account; a single account is turned into an SCUserBean by
 * loginManage. UserDataManage then writes that user into SConsts and ElvoViaManage and shows the
 * floating view. It may also open phone binding, and it ends in either certification or
 * LoginBefore(true). The caller's listener disables its controls when the request starts,
 * re-enables them when it finishes, and gets FinishClick with the user; failures clear the stored
 * token and report LoginBefore(false).
 */
package com.velvaro.sys.sdk.activity.n;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.ElvoViaManage;
import com.velvaro.sys.sdk.activity.SCCUn18AgeShowAlterActivity;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.task.SCCBaseTask;
import com.velvaro.sys.sdk.utils.NoticeDao;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;
import com.velvaro.sys.sdk.viewlibs.SCCDataUpdateUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginSccTask implements SCCBaseTask {
    private Activity mContext;
    private String url;
    private Map<String, String> params;
    private NoticeDao mNoticeDao;
    /**
     * Copied onto the user bean in loginManage; it stays 0 with the shorter constructor, and the
     * token-verify task started from the picker passes 1.
     */
    private int type = 0;
    /**
     * Holds the token parsed by the last loginManage call.
     */
    String token = "";
    private LoginSccActivity.OnEnbleClickListener enbleClickListener;

    public LoginSccTask(Activity context, String url, Map<String, String> params,
                        LoginSccActivity.OnEnbleClickListener onEnbleClickListener) {
        this.mContext = context;
        this.url = url;
        this.params = params;
        this.enbleClickListener = onEnbleClickListener;
        mNoticeDao = new NoticeDao(context);
    }

    public LoginSccTask(Activity context, String url, Map<String, String> params,
                        int type, LoginSccActivity.OnEnbleClickListener onEnbleClickListener) {
        this.mContext = context;
        this.url = url;
        this.params = params;
        this.type = type;
        this.enbleClickListener = onEnbleClickListener;
        mNoticeDao = new NoticeDao(context);
    }


    private void doLogin() {
        // The flag is reset before every request so an earlier value cannot carry over; it becomes
        // true again only if this response's top-level smsLoginType is 2.
        SConsts.isPhoneReg = false;
        SCCHttpUtils.post(url, params, new SCCHttpListener() {
            @Override
            public void onStart() {
                super.onStart();
                // Controls are disabled here and re-enabled in onFinish, which also runs for the
                // missing-data path below.
                enbleClickListener.EnbleClick(false);
            }

            @Override
            public void onSuccess(JSONObject jsonTT, String msg) throws JSONException {
                super.onSuccess(jsonTT, msg);
                JSONObject data = jsonTT.optJSONObject("data");
                // smsLoginType is read twice: the top-level value decides isPhoneReg, while the
                // value inside data, defaulting to 0, decides whether an account picker is needed.
                int isPhoneRegisterTag = jsonTT.optInt("smsLoginType", 0);
                if (isPhoneRegisterTag == 2) {
                    SConsts.isPhoneReg = true;
                }
                if (data != null) {
                    SCCLogger.i("SConsts.userSizes==》"+data.has("userSizes"));
                    // 只记录字段名，避免把 token、密码写进日志
                    SCCLogger.i("SConsts.data=GET=>>>" + data.names());
                    int smsLoginType = data.optInt("smsLoginType");
                    // Both conditions must hold, e.g. smsLoginType 3 without a userSizes key still
                    // logs in directly with data.
                    if(data.has("userSizes") && smsLoginType == 3) {
                        // getJSONArray throws JSONException when "users" is absent, and onSuccess
                        // passes that up through its throws clause.
                        JSONArray array = data.getJSONArray("users");
                        String[] arrayStr = new String[array.length()];
                        for (int i = 0; i < array.length(); i++) {
                            arrayStr[i] = ((JSONObject)array.get(i)).optString("userName");
                        }
                        showListDialog(arrayStr, array);  //选择登录的账号
                    }else {
                        loginManage(data);  //账号直接登录
                    }
                } else {
                    // A response with no data object goes through this listener's own onFailure,
                    // which clears the user and shows a toast, and then onFinish, which re-enables
                    // the caller's controls.
                    onFailure("-1", "服务器异常");
                    onFinish();
                }

            }

            @Override
            public void onFailure(String code, String errorMsg) {
                super.onFailure(code, errorMsg);
                // Failure and exception are handled the same way: report an unsuccessful login,
                // blank the cached token and show the server message.
                ElvoViaManage.getInstance().LoginBefore(false, null);
                cleanUserInfo();
                Toast.makeText(mContext, "提示:"+errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onExcetion(String errorMsg) {
                super.onExcetion(errorMsg);
                ElvoViaManage.getInstance().LoginBefore(false, null);
                cleanUserInfo();
                Toast.makeText(mContext, "提示:"+errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The third-party flag is cleared after every request, whatever its outcome.
                SConsts.IS_THIRD_PART = false;
                enbleClickListener.EnbleClick(true);
            }

            @Override
            public void onSuccessButUn18UnEnter(String msg) throws JSONException {
                super.onSuccessButUn18Enter(msg);
                // For an under-18 result the host activity is closed first, and the alert is then
                // started from the SDK's context with the message, value 0 and an empty title.
                mContext.finish();
                SCCLogger.i("未成年=========SCCLoginSccTask======onSuccessButUn18UnEnter()>>>>>>");
                Intent intent = new Intent(mContext,
                        SCCUn18AgeShowAlterActivity.class);
                intent.putExtra("msg", msg);
                intent.putExtra("value", 0);
                intent.putExtra("title","");
                ElvoViaCenterSDK.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void start() {
        doLogin();
    }

    @Override
    public void end() {
    }

    private void loginManage(final JSONObject data) {
        // optInt returns 0 when userId is missing, and the uid is the string form of the same
        // number.
        int userId = data.optInt("userId");
        token = data.optString("token");
        SCUserBean scUserBean = new SCUserBean();
        scUserBean.setUserName(data.optString("userName"));//账号
        scUserBean.setToken(token);//token
        scUserBean.setUid(userId+"");
        scUserBean.setUserID(userId);
        scUserBean.setNickname(data.optString("niceName"));
        scUserBean.setEmail(data.optString("email"));
        scUserBean.setActiveTime(data.optString("activeTime"));
        scUserBean.setCreatedTime(data.optString("createdTime"));
        scUserBean.setMobile(data.optString("mobile"));
        scUserBean.setIsBindCard(data.optInt("isBindCard"));
        scUserBean.setAge(data.optInt("age",0));

        // A value of 1 in isReportTT triggers SCRegGoZhi before the user is stored.
        if(data.optInt("isReportTT",0)==1){
            ElvoViaManage.getInstance().SCRegGoZhi();
        }
        // The password is kept only until UserDataManage has stored the bean, and is then blanked
        // on it.
        scUserBean.setPassword(data.optString("password"));

        ElvoViaCenterSDK.setScUserBean(scUserBean);
        // The logged-in flag is set before UserDataManage, so the later phone-binding or
        // certification steps run with the user already marked as logged in.
        ElvoViaCenterSDK.setLogined(true);

        // Every branch assigns this.type, so the bean always carries the type given to the
        // constructor.
        if (type == 2) {
            scUserBean.setType(type);
        } else if (type == 1) {
            scUserBean.setType(type);
        } else if (type == 3) {
            scUserBean.setType(type);
        } else {
            scUserBean.setType(type);
        }
        UserDataManage(scUserBean, token, data); //用户信息
        // FinishClick runs only after UserDataManage has written the shared state and chosen the
        // next screen.
        enbleClickListener.FinishClick(scUserBean,token,data);
    }

    private void showListDialog(final String[] items, final JSONArray arrayDuo) {
        AlertDialog.Builder listDialog =
                new AlertDialog.Builder(mContext);
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    JSONObject obj = (JSONObject)arrayDuo.get(which);
                    Map<String, String> params = new HashMap<>();
                    params.put("token", obj.optString("token",""));
                    // The nested task's listener finishes mContext on its first EnbleClick, and
                    // doLogin calls that from onStart, so the host closes as soon as verification
                    // begins; FinishClick is ignored.
                    new LoginSccTask(mContext, SCCApi.TOKEN_VERIFY, params,1, new LoginSccActivity.OnEnbleClickListener() {
                        @Override
                        public void EnbleClick(Boolean value) {
                            mContext.finish();
                        }
                        @Override
                        public void FinishClick(SCUserBean userBean,String token,JSONObject data) { }
                    }).start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // The picker cannot be dismissed, so the user must pick one account to continue.
        listDialog.setCancelable(false);
        listDialog.show();
    }

    public void UserDataManage(SCUserBean scUserBean, String token, JSONObject data) {
        // If the user has no mobile and the game config value is "1", phone binding is shown, and
        // the rest of the login still runs.
        if (scUserBean.getMobile().isEmpty() && "1".equals(SCC_GameCofigUtil.get_Elvovia_BindPhone(ElvoViaCenterSDK.getContext()))) {
            ElvoViaManage.getInstance().showBangPhone();
        }
        SCCLogger.i("SConsts.CUR_UID==" +scUserBean.getUid());

        SConsts.CUR_USERNAME = scUserBean.getUserName();
        SConsts.CUR_UID = scUserBean.getUid();
        SConsts.LOGIN_USEID = scUserBean.getUserID();
        SConsts.CUR_TOKEN = token;


        // The stored entry for this account name is removed before the new bean is written, so the
        // account is stored once.
        ElvoViaManage.getInstance().removeUserByAccount(scUserBean.getUserName());
        ElvoViaManage.getInstance().setUser(scUserBean);//写入用户信息 token等
        ElvoViaCenterSDK.setScUserBean(scUserBean);
        // The password is blanked only after setUser and setScUserBean have received the bean.
        scUserBean.setPassword("");

        int isBindCard = data.optInt("isBindCard");
        int statusIDC = data.optInt("statusIDC");
        SCCLogger.e("isBindCard==" + isBindCard);
        SCCLogger.e("statusIDC==" + statusIDC);


        if (statusIDC == 1) {
            SCCDataUpdateUtils.updateGoEnterGame();
        }

        ElvoViaCenterSDK.showFloatingView();
        Log.d("test", "isBindCard : " + isBindCard + " statusIDC : " + statusIDC);

        // With isBindCard 0, a statusIDC of 1 or 2 opens certification; any other pair, e.g.
        // isBindCard 0 with statusIDC 0, completes with LoginBefore(true).
        if (isBindCard == 0 && statusIDC == 1) {
            ElvoViaManage.getInstance().showSCCCertification();
        } else if (isBindCard == 0 && statusIDC == 2) {
            ElvoViaManage.getInstance().showSCCCertification();
        } else {
            ElvoViaManage.getInstance().LoginBefore(true, scUserBean);
        }
    }

    /**
     * Overwrites the stored record for the current username with an empty token and marks the SDK
     * logged out; a bean with only the name and token set is written through setUser.
     */
    private void cleanUserInfo() {
        SCUserBean scUserBean = new SCUserBean();
        scUserBean.setUserName(SConsts.CUR_USERNAME);
        scUserBean.setToken("");
        ElvoViaManage.getInstance().removeUserByAccount(scUserBean.getUserName());
        ElvoViaManage.getInstance().setUser(scUserBean);
        ElvoViaCenterSDK.setLogined(false);
    }
}
