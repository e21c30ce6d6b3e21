/*
 * Runs account login for the SDK. The configured login type picks a login screen or a one-tap
 * phone-number login. For one-tap login, the phone-auth token is exchanged with the server and the
 * response becomes an SCUserBean. Every path ends in LoginBefore, which notifies the game's
 * listeners and starts age checks. The shared instance holds the floating view, the progress
 * dialog, the phone-auth helper and the saved account list, which is mirrored into
 * SharedPreferences through SpUtil and into UtilTools' store whenever it changes. Other helpers
 * fetch notices, customer-service contacts and version data over SCCHttpUtils and keep the results
 * in SConsts.
 */
package com.velvaro.sys.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.velvaro.sys.sdk.activity.SCCNoticeActvity;
import com.velvaro.sys.sdk.activity.SCCUn18AgeShowAlterActivity;
import com.velvaro.sys.sdk.activity.SCCWebViewActivity;
import com.velvaro.sys.sdk.activity.n.BangPhoneSccActivity;
import com.velvaro.sys.sdk.activity.n.LoginSccActivity;
import com.velvaro.sys.sdk.activity.n.LoginSccTask;
import com.velvaro.sys.sdk.activity.n.RealNameSccActivity;
import com.velvaro.sys.sdk.activity.nn.LoginActivity;
import com.velvaro.sys.sdk.activity.nn.RealNameActivity;
import com.velvaro.sys.sdk.ali.AliLoginConfig;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.dialog.CheckGameDialog;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCUn18AgeAstrictListener;
import com.velvaro.sys.sdk.task.SCCNewLoginTaskSCC1;
import com.velvaro.sys.sdk.task.SCCUn18CheckSNTast;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;
import com.velvaro.sys.sdk.utils.SpUtil;
import com.velvaro.sys.sdk.utils.UtilTools;
import com.velvaro.sys.sdk.viewlibs.SCCDataUpdateUtils;
import com.velvaro.sys.sdk.viewlibs.SCCXXNoticeDialog;
import com.velvaro.sys.sdk.widget.SCCConfigurableFloatView;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.vw.SCJHJianKangDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers, including the HTTP callbacks below, go through getInstance() rather than keeping their
 * own reference, so the account list, dialogs and timers are shared through that one object.
 */
public class ElvoViaManage {
    private static ElvoViaManage instance = null;
    /**
     * Created once by intFloatView with the activity current at that time; hideFloat and showFloat
     * do nothing while this is still null.
     */
    private SCCConfigurableFloatView mFloatView;
    /**
     * Read by ShowNotice's failure path: 200 shows the fallback notice dialog, 300 shows it after
     * setSpecialImgByXiaoYao, and the default 100 shows nothing.
     */
    public static int isFlagInOpen = 100;
    /**
     * Replaced by each of onSWLogin, AlLogin and NNAlLogin; the token listeners read this field
     * when their callback fires, so they act on whichever helper was stored last.
     */
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private TokenResultListener mTokenResultListener;

    /**
     * Tracks one progress dialog at a time; showProgressDialog dismisses the previous one before
     * creating another.
     */
    private Dialog progressDialog = null;

    /**
     * Agreement page addresses filled by initText from the channel id; the clickable spans read
     * these fields at click time, so they reflect the latest initText call.
     */
    public String SCCSWLoginXieByYinSi = "";
    public String SCCSWLoginXieByService = "";
    /**
     * Saved accounts with the most recent first: setUser inserts at index 0 and
     * removeUserByAccount filters by user name, so callers remove before adding to keep one entry
     * per name.
     */
    private ArrayList<SCUserBean> users = new ArrayList<>();

    /**
     * The instance is created lazily on the first call and then reused by every caller.
     */
    public static ElvoViaManage getInstance() {
        if (instance == null) {
            instance = new ElvoViaManage();
        }
        return instance;
    }

    /**
     * Builds the floating view only once; later calls keep the first view even if ElvoViaCenterSDK
     * now reports a different activity.
     */
    public void intFloatView(){
        if (mFloatView == null) {
            mFloatView = new SCCConfigurableFloatView(ElvoViaCenterSDK.getActivity());
        }
    }

    /**
     * Entry point for the game's login request. The login type read from config selects the flow.
     * "2" always opens LoginSccActivity with extras. "3" and "4" use one-tap phone login when
     * ElvoViaCenterSDK.openYJSW_Login is set, and otherwise open LoginSccActivity or
     * LoginActivity. Any other value starts no flow at all.
     */
    public void Login() {
        // The float is hidden first and created if missing, so it stays out of view while the
        // login UI is up.
        hideFloat();
        intFloatView();
        Log.i("SCC", "mm go login." + SCC_GameCofigUtil.get_Elvovia_LOGIN_TYPE(ElvoViaCenterSDK.getActivity()));
        // Both flags are reset before any UI opens, so the stored LoginED value reads false until
        // LoginBefore succeeds again.
        SConsts.isTapLogin = false;
        SpUtil.getInstance().putBoolean(SConsts.LoginED, false);
        if ("2".equals(SCC_GameCofigUtil.get_Elvovia_LOGIN_TYPE(ElvoViaCenterSDK.getActivity()))) {
            Intent intent = new Intent(ElvoViaCenterSDK.getActivity(), LoginSccActivity.class);
            // These extras (bb=true, value=5, isError=false, toV=0) are read by LoginSccActivity;
            // onSWLogin's failure path opens the same activity with bb=false and value=1.
            intent.putExtra("bb",true);
            intent.putExtra("value", 5);
            intent.putExtra("isError", false);
            intent.putExtra("toV", 0);
            ElvoViaCenterSDK.getContext().startActivity(intent);
        } else if ("3".equals(SCC_GameCofigUtil.get_Elvovia_LOGIN_TYPE(ElvoViaCenterSDK.getActivity()))) {
            if (ElvoViaCenterSDK.openYJSW_Login) {
                AlLogin();
            } else {
                Intent intent = new Intent(ElvoViaCenterSDK.getActivity(), LoginSccActivity.class);
                ElvoViaCenterSDK.getContext().startActivity(intent);
            }
        }else if ("4".equals(SCC_GameCofigUtil.get_Elvovia_LOGIN_TYPE(ElvoViaCenterSDK.getActivity()))) {
            Log.i("SCC", "mm are :" + ElvoViaCenterSDK.openYJSW_Login);
            if (ElvoViaCenterSDK.openYJSW_Login) {
                NNAlLogin();
            } else {
                Intent intent = new Intent(ElvoViaCenterSDK.getActivity(), LoginActivity.class);
                ElvoViaCenterSDK.getContext().startActivity(intent);
            }
        }
    }

    /**
     * Final step shared by the login handlers. A success whose bean has an empty token is turned
     * into a failure with a toast. Because isOk is tested before the bean is touched, a failure
     * call may pass null for scUserBean, as the HTTP failure handlers below do.
     */
    public void LoginBefore(Boolean isOk, SCUserBean scUserBean) {
        if (isOk && TextUtils.isEmpty(scUserBean.getToken())) {
            Toast.makeText(ElvoViaCenterSDK.getActivity(), "禁止登入，请联系客服", Toast.LENGTH_SHORT).show();
            isOk = false;
        }
        if (isOk) {
            // Success order: clear the float-hide flag, maybe request notices, set LoginED, report
            // the uid through OnLoginSuidOkTT, call the game's login listener, and only then open
            // age alerts and start checkUn18View.
            SpUtil.getInstance().putBoolean(SConsts.isActiveHideFloat, false);
            if (scUserBean.getIsBindCard() == 1) {
                // ShowNotice("2") opens nothing when the server reports zero vipAd and zero
                // general notices.
                getInstance().ShowNotice("2");
            }
            SpUtil.getInstance().putBoolean(SConsts.LoginED, true);
            getInstance().SCOnLoginSuidOkTT(scUserBean.getUid());
            ElvoViaCenterSDK.getSCCLoginListener().onSuccess(scUserBean);

            // When SCCApi.UN18_FLAG is set, this alert (value 1) opens on its own test, so it can
            // open together with one of the value-3 alerts below.
            if (SCCApi.UN18_FLAG){
                Intent intent_Un18list = new Intent(ElvoViaCenterSDK.getContext(), SCCUn18AgeShowAlterActivity.class);
                intent_Un18list.putExtra("msg","您目前为未成年人账号，已被纳入防沉迷系统。根据国家新闻出版署发布的《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》，仅可在周五、周六、周日和法定节假日每日20时至21时向未成年人提供1小时网络游戏服务。");
                intent_Un18list.putExtra("value", 1);
                intent_Un18list.putExtra("title", "");
                ElvoViaCenterSDK.getContext().startActivity(intent_Un18list);
            }
            SCCLogger.i("mmManager未成年==========================判断是否通过==========================年龄：" + scUserBean.getAge());
            // Age bands, each only when the SCJH_JIANKANG config is not "0": ages 16–17 get the
            // first message, 9–15 and below 9 get the same second message, and 18 and over get
            // none. Example: age 17 takes the first branch, while age 0 takes the last; the login
            // handlers store 0 when the response has no age field.
            Intent intent_Un18Pass = new Intent(ElvoViaCenterSDK.getContext(), SCCUn18AgeShowAlterActivity.class);
            if (scUserBean.getAge() < 18 && scUserBean.getAge() >= 16 && !"0".equals(SCC_GameCofigUtil.getSCJH_JIANKANG(ElvoViaCenterSDK.getContext()))) {
                intent_Un18Pass.putExtra("msg", "根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》和《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》的要求，已满16周岁未满18周岁的未成年用户，仅能在周五、周六、周日及法定节假日20时至21时进入游戏");
                intent_Un18Pass.putExtra("value", 3);
                intent_Un18Pass.putExtra("title", "");
                ElvoViaCenterSDK.getContext().startActivity(intent_Un18Pass);
            } else if (scUserBean.getAge() <= 15 && scUserBean.getAge() >= 9 && !"0".equals(SCC_GameCofigUtil.getSCJH_JIANKANG(ElvoViaCenterSDK.getContext()))) {
                intent_Un18Pass.putExtra("msg", "根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》、《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》和游戏整体运营规划，本游戏禁止未满16周岁的用户进入游戏");
                intent_Un18Pass.putExtra("value", 3);
                intent_Un18Pass.putExtra("title", "");
                ElvoViaCenterSDK.getContext().startActivity(intent_Un18Pass);
            } else if (scUserBean.getAge() < 9 && !"0".equals(SCC_GameCofigUtil.getSCJH_JIANKANG(ElvoViaCenterSDK.getContext()))) {
                intent_Un18Pass.putExtra("msg", "根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》、《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》和游戏整体运营规划，本游戏禁止未满16周岁的用户进入游戏");
                intent_Un18Pass.putExtra("value", 3);
                intent_Un18Pass.putExtra("title", "");
                ElvoViaCenterSDK.getContext().startActivity(intent_Un18Pass);
            }

            SCCLogger.i("mm未成年=======================开始检查======================================");
            // Starts the recurring background age check; checkUn18View cancels any timer left
            // pending from an earlier login first.
            checkUn18View();

        } else {
            // Failure reports to the game's listener and clears SConsts.IsQuickLogining.
            ElvoViaCenterSDK.getSCCLoginListener().onFailure();
            SConsts.IsQuickLogining = false;
        }
    }

    /**
     * One-tap phone login that ends in doLoginInSWQuick. It builds a fresh token listener and
     * binds it to a PhoneNumberAuthHelper with the key in ElvoViaCenterSDK.AliPhoneCode. It then
     * applies AliLoginConfig's page setup and asks for a login token. The outcome arrives later
     * through the listener. A failure falls back to LoginSccActivity with bb=false and value=1.
     */
    public void onSWLogin() {
        Log.e("tmk", "sc onSWLogin");
        SConsts.alitoTap = false;
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    // Several result codes reach onTokenSuccess; 600001 is only logged, and only
                    // 600000 hands its token on to the server request.
                    if("600001".equals(tokenRet.getCode())) {
                        Log.e("scc","唤起授权页成功："+ret);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.e("scc","获取token成功");
                        String operator = mPhoneNumberAuthHelper.getCurrentCarrierName();
                        String SDKVersion = PhoneNumberAuthHelper.getVersion();
                        doLoginInSWQuick(ElvoViaCenterSDK.getActivity(), tokenRet.getToken(), operator, "",SDKVersion);
                        // The listener is detached on both sides of quitLoginPage, so it is no
                        // longer registered once the auth page is closed.
                        mPhoneNumberAuthHelper.setAuthListener(null);
                        mPhoneNumberAuthHelper.quitLoginPage();
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                Log.e("scc","获取token失败："+ret);
                // Every failure closes the auth page and falls back to LoginSccActivity; only the
                // toast depends on the code, being skipped for 700000.
                mPhoneNumberAuthHelper.hideLoginLoading();
                try {
                    // If the failure payload cannot be parsed, the exception is printed and the
                    // fallback below still runs.
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    if (!"700000".equals(tokenRet.getCode())) {
                        Toast.makeText(ElvoViaCenterSDK.getActivity(), "未获取到手机号", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPhoneNumberAuthHelper.quitLoginPage();
                mPhoneNumberAuthHelper.setAuthListener(null);
                Intent intent = new Intent(ElvoViaCenterSDK.getActivity(), LoginSccActivity.class);
                intent.putExtra("bb",false);
                intent.putExtra("value", 1);
                intent.putExtra("isError", false);
                intent.putExtra("toV", 0);
                ElvoViaCenterSDK.getContext().startActivity(intent);
            }
        };

        Log.e("scc", mTokenResultListener+" - 00 -");
        Log.e("scc", ElvoViaCenterSDK.getActivity()+" - 11 - ");
        Log.e("scc", ElvoViaCenterSDK.AliPhoneCode+" - tmk - ");
        // Setup order: the helper is obtained with the new listener, the key is set and
        // AliLoginConfig is applied, and all of this happens before getLoginToken, the call that
        // starts the auth flow.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(ElvoViaCenterSDK.getActivity(), mTokenResultListener);
        Log.e("scc", ""+mPhoneNumberAuthHelper);
        mPhoneNumberAuthHelper.setAuthSDKInfo(ElvoViaCenterSDK.AliPhoneCode);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        AliLoginConfig.getInstance().initAliLoginConfig(mPhoneNumberAuthHelper);
        mPhoneNumberAuthHelper.checkEnvAvailable();
        mPhoneNumberAuthHelper.userControlAuthPageCancel();
        mPhoneNumberAuthHelper.closeAuthPageReturnBack(true);
        mPhoneNumberAuthHelper.keepAuthPageLandscapeFullSreen(true);
        mPhoneNumberAuthHelper.keepAllPageHideNavigationBar();
        mPhoneNumberAuthHelper.expandAuthPageCheckedScope(true);
        mPhoneNumberAuthHelper.getLoginToken(ElvoViaCenterSDK.getActivity(), 0);
    }

    /**
     * Exchanges the phone-auth access token for an account. The token parameter is sent empty, and
     * the access token travels as accessToken with thirdTypeId "1". A progress dialog shows from
     * onStart until onFinish. Each outcome either completes the login through LoginBefore, shows
     * an account picker, or records a failed login.
     */
    private void doLoginInSWQuick(final Context context,String accessToken, String carrier,
                                        String authCode,String jxVersion) {
        Map<String, String> params = new HashMap<>();
        params.put("carrier", carrier);
        params.put("token", "");
        params.put("authCode", authCode);
        params.put("jxVersion", jxVersion);
        params.put("thirdTypeId", "1");
        params.put("accessToken", accessToken);
        SCCHttpUtils.post(SCCApi.YIJIAN_SW_URL, params, new SCCHttpListener() {
            @Override
            public void onStart() {
                super.onStart();
                ElvoViaManage.getInstance().showProgressDialog(context);
            }

            @Override
            public void onSuccess(JSONObject response, String msg) throws JSONException {
                super.onSuccess(response,msg);
                JSONObject json = response.optJSONObject("data");
                // This smsLoginType comes from the top level of the response and only sets
                // SConsts.isPhoneReg; the branch below reads a separate smsLoginType inside data.
                int smsLoginType = response.optInt("smsLoginType", 0);
                if (smsLoginType == 2) {
                    SConsts.isPhoneReg = true;
                }
                if (json != null) {
                    int  dataSmsLoginType = json.optInt("smsLoginType");
                    // The picker branch runs only when data has userSizes and its smsLoginType is
                    // 3. For example, userSizes with smsLoginType 1, or smsLoginType 3 without
                    // userSizes, both take this single-account branch.
                    if (!json.has("userSizes") || dataSmsLoginType != 3) {
                        // optInt yields 0 for a missing userId, and that 0 is what checkUn18View
                        // later treats as no user.
                        int userID = json.optInt("userId");
                        String token = json.optString("token");
                        SCUserBean userBean = new SCUserBean();
                        String name = json.optString("userName");//用户名
                        userBean.setUserName(name);
                        userBean.setToken(token);
                        userBean.setUid(userID+"");
                        userBean.setUserID(userID);
                        userBean.setNickname(json.optString("niceName"));
                        userBean.setEmail(json.optString("email"));
                        userBean.setActiveTime(json.optString("activeTime"));
                        userBean.setCreatedTime(json.optString("createdTime"));
                        userBean.setMobile(json.optString("mobile"));
                        userBean.setIsBindCard(json.optInt("isBindCard"));
                        userBean.setAge(json.optInt("age",0));
                        userBean.setPassword(json.optString("password"));
                        ElvoViaCenterSDK.setLogined(true);
                        userBean.setType(3);
                        // An empty mobile with bind-phone config "1" opens the bind-phone page;
                        // the rest of this method keeps running without waiting for it.
                        if (userBean.getMobile().isEmpty() && "1".equals(SCC_GameCofigUtil.get_Elvovia_BindPhone(ElvoViaCenterSDK.getContext()))) {
                            ElvoViaManage.this.showBangPhone();
                        }
                        // These SConsts globals describe the current account elsewhere in the SDK;
                        // the failure handlers below reuse CUR_USERNAME to blank that account's
                        // token.
                        SConsts.CUR_USERNAME = userBean.getUserName();
                        SConsts.CUR_UID = userBean.getUid();
                        SConsts.LOGIN_USEID = userBean.getUserID();
                        SConsts.CUR_TOKEN = token;

                        // Removing and then adding moves this account to the front of the saved
                        // list without a duplicate, and rewrites both stores.
                        ElvoViaManage.getInstance().removeUserByAccount(userBean.getUserName());
                        ElvoViaManage.getInstance().setUser(userBean);

                        //注册账号通知
                        int isReportTT = json.optInt("isReportTT",0);
                        // isReportTT 1 fires the OnRegUserListener callback; a missing field
                        // defaults to 0 and fires nothing.
                        if (isReportTT ==1 ){
                            ElvoViaManage.getInstance().SCRegGoZhi();
                        }
                        ElvoViaCenterSDK.setScUserBean(userBean);
                        // The password is blanked only after setUser has already passed it to
                        // UtilTools.saveUserPSW.
                        userBean.setPassword("");
                        int iscard = json.optInt("isBindCard");
                        int statusIDC = json.optInt("statusIDC");
                        SCCLogger.e("isBindCard==" + iscard);
                        SCCLogger.e("statusIDC==" + statusIDC);
                        // statusIDC 1 also triggers SCCDataUpdateUtils.updateGoEnterGame before
                        // the branch below decides between certification and LoginBefore.
                        if (statusIDC == 1) {
                            SCCDataUpdateUtils.updateGoEnterGame();
                        }
                        ElvoViaCenterSDK.showFloatingView();
                        Log.d("test", "isBindCard : " + iscard + " statusIDC : " + statusIDC);
                        // With isBindCard 0 and statusIDC 1 or 2, the real-name page opens and
                        // LoginBefore is skipped, so the game's login listener is not called from
                        // here. Example: iscard 0 with statusIDC 2 goes to certification, while
                        // iscard 1 with any status goes to LoginBefore.
                        if ((iscard == 0 && statusIDC == 1) || (iscard == 0 && statusIDC == 2)) {
                            ElvoViaManage.getInstance().showSCCCertification();
                        } else {
                            ElvoViaManage.getInstance().LoginBefore(true, userBean);
                        }

                    }else {
                        // Names fill the picker in the order of the users array, so the clicked
                        // index maps straight back to the same JSON entry.
                        JSONArray users=json.getJSONArray("users");
                        String[] name = new String[users.length()];
                        for (int i=0;i<users.length();i++){
                            JSONObject userlist=(JSONObject) users.get(i);
                            name[i]=userlist.optString("userName");
                        }

                        // The picker cannot be dismissed without a choice; the chosen entry's
                        // token is checked through SCCNewLoginTaskSCC1, whose callbacks here are
                        // empty.
                        AlertDialog.Builder builder=new AlertDialog.Builder(context);
                        builder.setItems(name, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    JSONObject userlist=(JSONObject) users.get(which);
                                    Map<String,String> params=new HashMap<>();
                                    params.put("token",userlist.optString("token",""));
                                    new SCCNewLoginTaskSCC1(ElvoViaCenterSDK.getActivity(),SCCApi.TOKEN_VERIFY,params,1, new LoginSccActivity.OnEnbleClickListener() {
                                        @Override
                                        public void EnbleClick(Boolean aBoolean) {
                                        }

                                        @Override
                                        public void FinishClick(SCUserBean userBean, String token, JSONObject jsonObject) {

                                        }
                                    }).start();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    }
                } else {
                    // A response without data is treated as a failure; onFinish is also called
                    // directly so the progress dialog is hidden.
                    onFailure("-1", "服务器异常");
                    onFinish();
                }

            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code,msg);
                ElvoViaManage.getInstance().LoginBefore(false, null);
                SCUserBean userM = new SCUserBean();
                userM.setUserName(SConsts.CUR_USERNAME);
                userM.setToken("");
                ElvoViaManage.getInstance().removeUserByAccount(userM.getUserName());
                ElvoViaManage.getInstance().setUser(userM);
                ElvoViaCenterSDK.setLogined(false);
                Toast.makeText(context,"提示:" + msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onExcetion(String msg) {
                super.onExcetion(msg);
                ElvoViaManage.getInstance().LoginBefore(false, null);
                SCUserBean userM = new SCUserBean();
                userM.setUserName(SConsts.CUR_USERNAME);
                userM.setToken("");
                ElvoViaManage.getInstance().removeUserByAccount(userM.getUserName());
                ElvoViaManage.getInstance().setUser(userM);
                ElvoViaCenterSDK.setLogined(false);
                Toast.makeText(context, "提示:" + msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                SConsts.IS_THIRD_PART = false;
                ElvoViaManage.getInstance().hideProgressDialog();
            }
            @Override
            public void onSuccessButUn18UnEnter(String msg) throws JSONException {
                super.onSuccessButUn18Enter(msg);
                ElvoViaManage.getInstance().hideProgressDialog();
                SCCLogger.i("未成年=========Manager===loginswquick====onSuccessButUn18UnEnter=====临时弹窗：不给进入游戏");
                Intent intent = new Intent(context, SCCUn18AgeShowAlterActivity.class);
                intent.putExtra("msg", msg);
                intent.putExtra("value", 0);//不给进入游戏
                intent.putExtra("title", "");
                ElvoViaCenterSDK.getContext().startActivity(intent);

            }

        });
    }


    public void hideFloat(){
        SCCLogger.d("隐藏悬浮图标");
        if(mFloatView != null)mFloatView.hide();
    }

    /**
     * Opens the float only when the view exists and the SDK reports mLogined; before Login has run
     * intFloatView there is no view, so the call does nothing.
     */
    public void showFloat(){
        SCCLogger.d("显示悬浮图标");
        SCCLogger.d("显示悬浮图标"+mFloatView);
        SCCLogger.d("显示悬浮图标"+ElvoViaCenterSDK.getmCHSDK().mLogined);
        if(mFloatView != null && ElvoViaCenterSDK.getmCHSDK().mLogined){
            SCCLogger.d("显示悬浮图标：open");
            mFloatView.openFloat();
        }
    }

    /**
     * Any earlier dialog is dismissed and dropped first, so spinners started through this method
     * never stack. The new one ignores back presses and outside touches and stays until
     * hideProgressDialog.
     */
    public void showProgressDialog(Context context) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new Dialog(context, ResourceUtils.getStyleId(context, "scc_progress_dialog"));
        progressDialog.setContentView(ResourceUtils.getLayoutId(context, "scc_load_dialog"));
        progressDialog.getWindow().setBackgroundDrawableResource(ResourceUtils.getColorId(context, "scc_transparent"));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Dismisses but keeps the reference; the next showProgressDialog dismisses it again before
     * replacing it.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the agreement line with two clickable, coloured ranges whose indices count characters
     * of the appended text. 0–5 are the lead-in, 6..12 (end exclusive) covers 《用户协议》, 12 is the
     * plain 和, and 13..19 covers 《隐私政策》. Changing the wording means recomputing these offsets.
     */
    public void initText(final Context context,TextView view_login_tishi) {
        SCCSWLoginXieByYinSi = "https://sdk.example//api/protocol_as_yinsi/" + ElvoViaCenterSDK.getChannelId() + ".do";
        SCCSWLoginXieByService = "https://sdk.example//api/protocol_as_user/" + ElvoViaCenterSDK.getChannelId() + ".do";
        Log.e("tmk initText", SCCSWLoginXieByYinSi);
        Log.e("tmk initText", SCCSWLoginXieByService);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("已阅读并同意《用户协议》和《隐私政策》");
        ClickableSpan clickableSpanYinSi = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, SCCWebViewActivity.class);
                intent.putExtra("urls", SCCSWLoginXieByYinSi);
                context.startActivity(intent);
            }
        };
        ForegroundColorSpan foregroundColorSpanYinSi = new ForegroundColorSpan(Color.parseColor("#EB4174"));
        spannableStringBuilder.setSpan(clickableSpanYinSi, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(foregroundColorSpanYinSi, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpans respond to taps.
        view_login_tishi.setMovementMethod(LinkMovementMethod.getInstance());
        view_login_tishi.setText(spannableStringBuilder);

        ClickableSpan clickableSpanService = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, SCCWebViewActivity.class);
                intent.putExtra("urls", SCCSWLoginXieByService);
                context.startActivity(intent);
            }
        };
        ForegroundColorSpan foregroundColorSpanService = new ForegroundColorSpan(Color.parseColor("#EB4174"));
        spannableStringBuilder.setSpan(clickableSpanService, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(foregroundColorSpanService, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view_login_tishi.setMovementMethod(LinkMovementMethod.getInstance());
        // Setting the same builder again after the second pair of spans makes the view show all
        // four spans.
        view_login_tishi.setText(spannableStringBuilder);
    }

    /**
     * Opens the real-name page for the configured login type: "2" and "3" both open
     * RealNameSccActivity, "4" opens RealNameActivity, and any other value opens nothing.
     */
    public void showSCCCertification(){
        if ("2".equals(SCC_GameCofigUtil.get_Elvovia_LOGIN_TYPE(ElvoViaCenterSDK.getActivity()))) {
            SCCLogger.i("拉起 SCCCertificationActivity");
            Intent intent = new Intent(ElvoViaCenterSDK.getActivity(),RealNameSccActivity.class);
            ElvoViaCenterSDK.getActivity().startActivity(intent);
        } else if ("3".equals(SCC_GameCofigUtil.get_Elvovia_LOGIN_TYPE(ElvoViaCenterSDK.getActivity()))) {
            SCCLogger.i("拉起 RealNameSccActivity");
            Intent intent = new Intent(ElvoViaCenterSDK.getActivity(),RealNameSccActivity.class);
            ElvoViaCenterSDK.getActivity().startActivity(intent);
        } else if ("4".equals(SCC_GameCofigUtil.get_Elvovia_LOGIN_TYPE(ElvoViaCenterSDK.getActivity()))) {
            SCCLogger.i("拉起 RealNameActivity");
            Intent intent = new Intent(ElvoViaCenterSDK.getActivity(), RealNameActivity.class);
            ElvoViaCenterSDK.getActivity().startActivity(intent);
        }
    }
    /**
     * All three recognised login types open BangPhoneSccActivity; any other value opens nothing.
     */
    public void showBangPhone(){
        if ("2".equals(SCC_GameCofigUtil.get_Elvovia_LOGIN_TYPE(ElvoViaCenterSDK.getActivity()))) {
            ElvoViaCenterSDK.getActivity().startActivity(new Intent(ElvoViaCenterSDK.getActivity(), BangPhoneSccActivity.class));
        } else if ("3".equals(SCC_GameCofigUtil.get_Elvovia_LOGIN_TYPE(ElvoViaCenterSDK.getActivity()))) {
            ElvoViaCenterSDK.getActivity().startActivity(new Intent(ElvoViaCenterSDK.getActivity(), BangPhoneSccActivity.class));
        } else if ("4".equals(SCC_GameCofigUtil.get_Elvovia_LOGIN_TYPE(ElvoViaCenterSDK.getActivity()))) {
            ElvoViaCenterSDK.getActivity().startActivity(new Intent(ElvoViaCenterSDK.getActivity(), BangPhoneSccActivity.class));
        }
    }

    /**
     * Timer of the most recent ToastDialog; each call overwrites it.
     */
    private CountDownTimer toastTimer;
    /**
     * Shows a message dialog sized 300 by 110 pixels at the centre that back presses and outside
     * touches cannot close, and dismisses it 3000 ms later.
     */
    public void ToastDialog(Activity activity ,String tvValue, int windowsWidth, int windowsHeight){

        Dialog dialog = new Dialog(activity, ResourceUtils.getStyleId(activity, "scc_progress_dialog"));
         View view = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity, "scc_dialog_toast"), null);
         TextView tv = view.findViewById(ResourceUtils.getId(activity, "scc_dialog_toast_tv"));
         tv.setText(tvValue);
         dialog.setContentView(view);
         Window window = dialog.getWindow();
         WindowManager.LayoutParams lp = window.getAttributes();
         lp.width = 300;
         lp.height = 110;
         lp.gravity = Gravity.CENTER;
         window.setAttributes(lp);
         dialog.setCancelable(false);
         dialog.setCanceledOnTouchOutside(false);
         dialog.show();
         // 3000 ms in total with 1000 ms ticks; the ticks do nothing and only onFinish acts.
         toastTimer = new CountDownTimer(3 * 1000, 1 * 1000) {
             @Override
             public void onTick(long l) {

             }

             @Override
             public void onFinish() {
                 if (null != dialog){
                     dialog.dismiss();
                 }

                 // The field is cleared only while it still points at this timer, so an older
                 // dialog's timer finishing does not wipe the one a newer dialog set.
                 if (toastTimer == this) {
                     toastTimer.cancel();
                     toastTimer = null;
                 }
             }
         }.start();
    }

    /**
     * Rebuilds users from both stores and writes the merged list back to each. SharedPreferences
     * entries come first in their stored order. UtilTools entries are appended only when no
     * SharedPreferences entry has the same user name. Example: SharedPreferences [a, b] and
     * UtilTools [b, c] give [a, b, c], with b keeping the SharedPreferences token.
     */
    public void initUSer(){
        users.clear();
        List<String> namList=UtilTools.getUserNameList();
        Log.d("Nina",namList.toString());
        ArrayList<SCUserBean> userOut=new ArrayList<>();
        if (namList.size()>0){
            for (String a:namList
                 ) {
                // Empty names in the UtilTools list are skipped rather than stored as accounts.
                if (TextUtils.isEmpty(a)){
                    continue;
                }
                String token = UtilTools.getTokenByUserName(a);
                String psw = UtilTools.getPSWByUserName(a);
                SCUserBean userBean=new SCUserBean();
                userBean.setPassword(psw);
                userBean.setToken(token);
                userBean.setUserName(a);
               userOut.add(userBean);
            }
        }else{
            Log.e("scc","读取外部存储失败");
        }
        ArrayList<SCUserBean> userApp=new ArrayList<>();
        // Read as a JSON array of userName, token and password objects. Entries without a userName
        // are skipped. If a later element fails to parse, the loop stops and keeps the entries
        // read so far.
        String savedUsers=SpUtil.getInstance().getString(SConsts.SCC_USER,"");
        if (!TextUtils.isEmpty(savedUsers)){
            try {
                JSONArray jsonArray=new JSONArray(savedUsers);
                for (int i = 0; i <jsonArray.length() ; i++) {
                    JSONObject inj=jsonArray.getJSONObject(i);
                    SCUserBean userBean=new SCUserBean();
                    if (TextUtils.isEmpty(inj.optString("userName",""))){
                        continue;
                    }
                    userBean.setUserName(inj.optString("userName"));
                    userBean.setToken(inj.optString("token"));
                    userBean.setPassword(inj.optString("password"));
                    userApp.add(userBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            Log.e("scc","读取app缓存失败");
        }
        Log.e("scc","开始缓存校验");

        users.addAll(userApp);
        for (SCUserBean o:userOut
        ) {
            boolean isExist=false;
            if (userApp.size()>0){
                for (SCUserBean i:userApp
                ) {
                    if (i.getUserName().equals(o.getUserName())){
                        isExist=true;
                        break;
                    }
                }
            }
            if (!isExist){
                users.add(o);
            }
        }

        // Writing to UtilTools' store may throw; the exception is logged and the SharedPreferences
        // write below still happens.
        try {
            Log.e("scc","安卓版本小于10 code缓存存储");
            for (SCUserBean out:users
            ) {
                UtilTools.updateUserNameList(out.getUserName());

            }

            for (SCUserBean out:users
            ) {
                UtilTools.saveUserToken(out.getUserName(), out.getToken());
            }


            for (SCUserBean out:users
            ) {
                UtilTools.saveUserPSW(out.getUserName(), out.getPassword());
            }
        }catch (Exception e){
            Log.e("tmk","updateUserNameList，saveUserToken，saveUserPSW");
        }

        //不管什么情况都做存储
        Log.e("scc","sp存储");
        try{
            // The JSON shape written here is the same one initUSer reads back from
            // SConsts.SCC_USER.
            JSONArray jsonArray=new JSONArray();
            for (SCUserBean a:users
                 ) {
                JSONObject jsonObject=new JSONObject();
                jsonObject.putOpt("userName",a.getUserName());
                jsonObject.putOpt("token",a.getToken());
                jsonObject.putOpt("password","");// 密码不落盘，存档账号用 token 登录
                jsonArray.put(jsonObject);
            }

            SpUtil.getInstance().putString(SConsts.SCC_USER,jsonArray.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }

    }




    /**
     * Inserts at index 0 without checking for duplicates, then persists the whole list to
     * SharedPreferences and to UtilTools; callers run removeUserByAccount first.
     */
    public void setUser(SCUserBean userBean){
        users.add(0,userBean);
        // The loops below iterate this copy, so the writes work on a snapshot of users taken right
        // after the insert.
        ArrayList<SCUserBean> out=new ArrayList<>();
        out.addAll(users);
        try{
            JSONArray jsonArray=new JSONArray();
            for (SCUserBean a:out
            ) {
                JSONObject jsonObject=new JSONObject();
                jsonObject.putOpt("userName",a.getUserName());
                jsonObject.putOpt("token",a.getToken());
                jsonObject.putOpt("password","");// 密码不落盘，存档账号用 token 登录
                jsonArray.put(jsonObject);
            }

            SpUtil.getInstance().putString(SConsts.SCC_USER,jsonArray.toString());
        }catch (JSONException e){
            e.printStackTrace();
            Log.e("scc","sp存储异常");
        }
        // A failure while writing to UtilTools is printed and logged; the SharedPreferences write
        // above has already finished by then.
        try {
            for (SCUserBean a:out
            ) {
                UtilTools.updateUserNameList(a.getUserName());
            }

            for (SCUserBean a:out
            ) {
                UtilTools.saveUserToken(a.getUserName(),a.getToken());
            }

            for (SCUserBean a:out
            ) {
                UtilTools.saveUserPSW(a.getUserName(),a.getPassword());
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.e("scc","外存储异常，可能安卓版本大于10");
        }


    }

    /**
     * Builds a new list without the entries whose user name equals name and replaces users with
     * it. Only SharedPreferences is rewritten; the UtilTools store keeps its contents until the
     * next setUser or initUSer.
     */
    public void removeUserByAccount(String name){
        Log.e("scc","移除sp内容");
        ArrayList<SCUserBean> userBeans=new ArrayList<>();
        for (SCUserBean o:users
             ) {
            if (!o.getUserName().equals(name)){
                userBeans.add(o);
            }
        }
        // A list obtained earlier from getUser keeps the old contents after this swap.
        users = userBeans;
        try{
            JSONArray jsonArray=new JSONArray();
            for (SCUserBean a:users
            ) {
                JSONObject jsonObject=new JSONObject();
                jsonObject.putOpt("userName",a.getUserName());
                jsonObject.putOpt("token",a.getToken());
                jsonObject.putOpt("password","");// 密码不落盘，存档账号用 token 登录
                jsonArray.put(jsonObject);
            }

            SpUtil.getInstance().putString(SConsts.SCC_USER,jsonArray.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }


    }

    /**
     * Returns the live list rather than a copy, so setUser's inserts show through it until
     * removeUserByAccount swaps in a new list.
     */
    public ArrayList<SCUserBean> getUser(){
        return users;
    }










    public interface OnRegUserListener {
        void regSucc();
    }

    /**
     * A single listener slot; setOnRegUserListener replaces any earlier listener.
     */
    private ElvoViaManage.OnRegUserListener reg;

    /**
     * 注册账号回调监听
     */
    public void SCRegGoZhi() {
        // With no listener set, the registration event is only logged and dropped.
        if (getInstance().reg != null) {
            getInstance().reg.regSucc();
        } else {
            Log.e("SCC", "注册账号通知没有实例化接口");
        }
    }

    public void setOnRegUserListener(ElvoViaManage.OnRegUserListener listener) {
        this.reg = listener;
    }


    public interface OnLoginSuidOkTT {
        void getSuid(String suids);
    }

    /**
     * 账号登录成功回调
     */
    public void SCOnLoginSuidOkTT(String suids) {
        // Called from LoginBefore with the uid, before the game's login listener; with no listener
        // set, the uid is only logged.
        if (getInstance().suidOkTT != null) {
            getInstance().suidOkTT.getSuid(suids);
        } else {
            Log.e("SCC", "账号登录成功通知没有实例化接口");
        }
    }

    /**
     * A single listener slot; setOnLoginSuidOkTT replaces any earlier one.
     */
    private ElvoViaManage.OnLoginSuidOkTT suidOkTT;

    public void setOnLoginSuidOkTT(ElvoViaManage.OnLoginSuidOkTT listener) {
        this.suidOkTT = listener;
    }

    /**
     * Holds the pending timer of the age-check chain so that a repeated checkUn18View can cancel
     * it before making a new one.
     */
    private CountDownTimer timercheckUn18;

    /**
     * Age check loop. It waits 10 s, then runs SCCUn18CheckSNTast. A success callback calls
     * checkUn18View again, which schedules the next check another 10 s later. A failure logs the
     * user out in both ElvoViaCenterSDK and ElvoViaVSDK. With user id 0 the chain ends without a
     * check.
     */
    public void checkUn18View() {
        SCCLogger.i("mm【准备检查是否未成年checkUn18View】");
        // 再次登录时先停掉上一轮检查，只留一条检查链
        if (timercheckUn18 != null) {
            timercheckUn18.cancel();
        }
        //倒计时
        timercheckUn18 = new CountDownTimer(10 * 1000, 500) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (ElvoViaCenterSDK.getUserID() == 0) {
                    SCCLogger.e("mm未成年======checkUn18View 用户id是0 不给进入：Freturn");
                    return;
                }
                SCCLogger.i("mm未成年======定时器开启检查：");
                //检查未成年
                new SCCUn18CheckSNTast(
                        ElvoViaVSDK.getInstance().getActivity(), null,
                        new SCCUn18AgeAstrictListener() {
                            @Override
                            public void onSuccess(String msg) {
                                Log.i("SCC", "mmun18Tast--未成年onSuccess回调：" + msg);
                                ElvoViaManage.this.checkUn18View();
                            }

                            @Override
                            public void onFailure(String msg) {
                                Log.i("SCC", "mmun18Tast--未成年onFailure回调：" + msg);
                                //踢游戏端下线
                                ElvoViaCenterSDK.doLogout();
                                ElvoViaVSDK.getInstance().onLogout();
                            }
                        }).start();


                // Once the task is started this timer is cancelled and the field cleared; a new
                // timer comes only from the success callback calling checkUn18View.
                if (timercheckUn18 != null) {
                    timercheckUn18.cancel();
                    timercheckUn18 = null;
                }
            }
        };

        timercheckUn18.start();
    }

    /**
     * Sends the app's version name. On success it stores the tap URL and id in SConsts and, when
     * the toutiao config is "0", shows CheckGameDialog. onFinish calls listener.over(), so
     * listener must not be null.
     */
    public void CheckGameVersion(final Activity activity,OnCheckGameVersion listener){
        Map<String, String> params = new HashMap<>();
        params.put("gameVersion", UtilTools.getVersionName(activity));
        SCCHttpUtils.post(SCCApi.CheckGameVersion, params, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject json,String message) throws JSONException {
                // getJSONObject throws when data is missing, so in that case neither SConsts field
                // is updated.
                JSONObject data = json.getJSONObject("data");
                SConsts.TapUrl = data.optString("tapurl","");
                SConsts.TapurlID = data.optString("tapId","");
                if ("0".equals(SCC_GameCofigUtil.get_elvovia_toutiao(activity))) {
                    CheckGameDialog checkGameDialog = new CheckGameDialog();
                    checkGameDialog.show(activity.getFragmentManager(),
                            "CheckGameDialog");
                }
            }
            @Override
            public void onFailure(String code,String msg) {
                super.onFailure(code,msg);
            }

            @Override
            public void onFinish() {
                listener.over();
            }
        });
    }

    public interface OnCheckGameVersion {
        void over();
    }

    // 打开防沉迷系统公示页面
    public void openJHJKDialog(Activity mContext, String title, String msg) {
        SCJHJianKangDialog dialog = new SCJHJianKangDialog(title, msg);
        dialog.show(mContext.getFragmentManager(),
                "scjhJianKangDialog");
    }

    //公告代码
    public void ShowNotice(String reqType) {
        Map<String, String> params = new HashMap<>();
        params.put("reqType", reqType);
        SCCHttpUtils.post(SCCApi.Notice, params, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject json,String message) throws JSONException {

                JSONObject data = json.optJSONObject("data");
                int vipAd = data.optInt("vipAd", 0);
                int general = data.optInt("general", 0);

                if ("2".equals(reqType) && vipAd == 0 && general == 0) {
                    return;
                }
                Log.i("SCCC", "公告参数：" + data.toString());
                Intent intent = new Intent(ElvoViaCenterSDK.getActivity(), SCCNoticeActvity.class);
                intent.putExtra("data", data.toString());
                // The intent carries FLAG_ACTIVITY_NEW_TASK as well as being started from the
                // SDK's activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ElvoViaCenterSDK.getActivity().startActivity(intent);
            }

            @Override
            public void onFailure(String code,String msg) {
                super.onFailure(code,msg);
                try {

                    Log.i("SCC", "公告open is ：" + code);
                    SCCXXNoticeDialog dialog_Notice = new SCCXXNoticeDialog(ElvoViaCenterSDK.getActivity());
                    if (isFlagInOpen == 200){
                        dialog_Notice.show();
                    }else if (isFlagInOpen == 300){
                        dialog_Notice.setSpecialImgByXiaoYao();
                        dialog_Notice.show();
                    }
                } catch (Exception e) {
                    Log.e("SCC", "Exception公告异常：" +  e.getMessage());
                }
            }
        });
    }


    /**
     * Loads customer-service contacts into SConsts, with a missing field becoming an empty string.
     * Only onSuccess writes these fields, so a failed request leaves their earlier values in
     * place.
     */
    public void postKefu(){
        Map<String, String> params = new HashMap<>();
        params.put("MD5", "6666");
        SCCHttpUtils.post(SCCApi.CUSTOMER_CENTER, params, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject json,String message) throws JSONException {
                SCCLogger.i("----客服中心---JSONObject--------->"+json.toString());
                JSONObject jsonObject =  json.getJSONObject("data");

                SConsts.weixin = jsonObject.optString("weixin","");
                SConsts.qq = jsonObject.optString("qq","");
                SConsts.phone = jsonObject.optString("tel","");
                SConsts.email = jsonObject.optString("email","");
            }
        });
    }
    /**
     * Same auth setup as onSWLogin, but a token goes to ALLoginToUser and a failure opens
     * LoginSccActivity without extras; Login uses this for type "3".
     */
    public void AlLogin() {
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    if("600001".equals(tokenRet.getCode())) {
                        Log.e("scc","唤起授权页成功："+ret);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.e("scc","获取token成功");
                        String operator = mPhoneNumberAuthHelper.getCurrentCarrierName();
                        String SDKVersion = PhoneNumberAuthHelper.getVersion();
                        ALLoginToUser(ElvoViaCenterSDK.getActivity(), tokenRet.getToken(), operator, "",SDKVersion);
                        mPhoneNumberAuthHelper.setAuthListener(null);
                        mPhoneNumberAuthHelper.quitLoginPage();
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String jsonData) {
                Log.e("scc","获取token失败："+jsonData);
                try {
                    JSONObject jsonObjectA = new JSONObject(jsonData);
                    String msgA = jsonObjectA.optString("msg","");

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // The loading state on the auth page is hidden before the toast and fallback, and
                // the fallback runs whether or not the payload parsed.
                mPhoneNumberAuthHelper.hideLoginLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(jsonData);
                    if (!"700000".equals(tokenRet.getCode())) {
                        Toast.makeText(ElvoViaCenterSDK.getActivity(), "未获取到手机号", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPhoneNumberAuthHelper.quitLoginPage();
                mPhoneNumberAuthHelper.setAuthListener(null);
                Intent intent = new Intent(ElvoViaCenterSDK.getActivity(), LoginSccActivity.class);
                ElvoViaCenterSDK.getContext().startActivity(intent);
            }
        };
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(ElvoViaCenterSDK.getActivity(), mTokenResultListener);
        mPhoneNumberAuthHelper.setAuthSDKInfo(ElvoViaCenterSDK.AliPhoneCode);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        AliLoginConfig.getInstance().initAliLoginConfig(mPhoneNumberAuthHelper);
        mPhoneNumberAuthHelper.checkEnvAvailable();
        mPhoneNumberAuthHelper.userControlAuthPageCancel();
        mPhoneNumberAuthHelper.closeAuthPageReturnBack(true);
        mPhoneNumberAuthHelper.keepAuthPageLandscapeFullSreen(true);
        mPhoneNumberAuthHelper.keepAllPageHideNavigationBar();
        mPhoneNumberAuthHelper.expandAuthPageCheckedScope(true);
        mPhoneNumberAuthHelper.getLoginToken(ElvoViaCenterSDK.getActivity(), 0);
    }


    /**
     * Same request and handling as doLoginInSWQuick; it is reached from both AlLogin and
     * NNAlLogin. The one difference is the account picker, which verifies the chosen token with
     * LoginSccTask instead of SCCNewLoginTaskSCC1.
     */
    private void ALLoginToUser(final Context context,String accessToken, String carrier,
                                      String authCode,String jxVersion) {
        Map<String, String> params = new HashMap<>();
        params.put("carrier", carrier);
        params.put("token", "");
        params.put("authCode", authCode);
        params.put("jxVersion", jxVersion);
        params.put("thirdTypeId", "1");
        params.put("accessToken", accessToken);
        SCCHttpUtils.post(SCCApi.YIJIAN_SW_URL, params, new SCCHttpListener() {
            @Override
            public void onStart() {
                super.onStart();
                ElvoViaManage.getInstance().showProgressDialog(context);
            }

            @Override
            public void onSuccess(JSONObject response, String msg) throws JSONException {
                super.onSuccess(response,msg);
                JSONObject json = response.optJSONObject("data");
                int smsLoginType = response.optInt("smsLoginType", 0);
                if (smsLoginType == 2) {
                    SConsts.isPhoneReg = true;
                }
                if (json != null) {
                    int  dataSmsLoginType = json.optInt("smsLoginType");
                    // Single-account path unless data has userSizes and smsLoginType 3, exactly as
                    // in doLoginInSWQuick.
                    if (!json.has("userSizes") || dataSmsLoginType != 3) {
                        int userID = json.optInt("userId");
                        String token = json.optString("token");
                        SCUserBean userBean = new SCUserBean();
                        String name = json.optString("userName");//用户名
                        userBean.setUserName(name);
                        userBean.setToken(token);
                        userBean.setUid(userID+"");
                        userBean.setUserID(userID);
                        userBean.setNickname(json.optString("niceName"));
                        userBean.setEmail(json.optString("email"));
                        userBean.setActiveTime(json.optString("activeTime"));
                        userBean.setCreatedTime(json.optString("createdTime"));
                        userBean.setMobile(json.optString("mobile"));
                        userBean.setIsBindCard(json.optInt("isBindCard"));
                        userBean.setAge(json.optInt("age",0));
                        userBean.setPassword(json.optString("password"));
                        ElvoViaCenterSDK.setLogined(true);
                        userBean.setType(3);
                        if (userBean.getMobile().isEmpty() && "1".equals(SCC_GameCofigUtil.get_Elvovia_BindPhone(ElvoViaCenterSDK.getContext()))) {
                            ElvoViaManage.this.showBangPhone();
                        }
                        SConsts.CUR_USERNAME = userBean.getUserName();
                        SConsts.CUR_UID = userBean.getUid();
                        SConsts.LOGIN_USEID = userBean.getUserID();
                        SConsts.CUR_TOKEN = token;

                        // Moves this account to the front of both stores before SConsts and the
                        // SDK's user bean are read by later steps.
                        ElvoViaManage.getInstance().removeUserByAccount(userBean.getUserName());
                        ElvoViaManage.getInstance().setUser(userBean);

                        //注册账号通知
                        int isReportTT = json.optInt("isReportTT",0);
                        if (isReportTT ==1 ){
                            ElvoViaManage.getInstance().SCRegGoZhi();
                        }
                        ElvoViaCenterSDK.setScUserBean(userBean);
                        userBean.setPassword("");
                        int iscard = json.optInt("isBindCard");
                        int statusIDC = json.optInt("statusIDC");
                        SCCLogger.e("isBindCard==" + iscard);
                        SCCLogger.e("statusIDC==" + statusIDC);
                        if (statusIDC == 1) {
                            SCCDataUpdateUtils.updateGoEnterGame();
                        }
                        ElvoViaCenterSDK.showFloatingView();
                        Log.d("test", "isBindCard : " + iscard + " statusIDC : " + statusIDC);
                        // Unverified ID with statusIDC 1 or 2 opens the real-name page for the
                        // current login type instead of finishing through LoginBefore.
                        if ((iscard == 0 && statusIDC == 1) || (iscard == 0 && statusIDC == 2)) {
                            ElvoViaManage.getInstance().showSCCCertification();
                        } else {
                            ElvoViaManage.getInstance().LoginBefore(true, userBean);
                        }

                    }else {
                        JSONArray users=json.getJSONArray("users");
                        String[] name = new String[users.length()];
                        for (int i=0;i<users.length();i++){
                            JSONObject userlist=(JSONObject) users.get(i);
                            name[i]=userlist.optString("userName");
                        }

                        // The non-cancellable picker returns the index of the clicked name, which
                        // indexes the same users array the names came from.
                        AlertDialog.Builder builder=new AlertDialog.Builder(context);
                        builder.setItems(name, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    JSONObject userlist=(JSONObject) users.get(which);
                                    Map<String,String> params=new HashMap<>();
                                    params.put("token",userlist.optString("token",""));
                                    new LoginSccTask( ElvoViaCenterSDK.getActivity(),SCCApi.TOKEN_VERIFY,params,1, new LoginSccActivity.OnEnbleClickListener() {
                                        @Override
                                        public void EnbleClick(Boolean aBoolean) {
                                        }

                                        @Override
                                        public void FinishClick(SCUserBean userBean, String token, JSONObject jsonObject) {

                                        }
                                    }).start();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    }
                } else {
                    // Missing data counts as a failure, and onFinish is called directly so the
                    // progress dialog closes.
                    onFailure("-1", "服务器异常");
                    onFinish();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // Failure clears logged-in state and re-saves SConsts.CUR_USERNAME with an empty
                // token at the front of the saved list.
                super.onFailure(code,msg);
                ElvoViaManage.getInstance().LoginBefore(false, null);
                SCUserBean userM = new SCUserBean();
                userM.setUserName(SConsts.CUR_USERNAME);
                userM.setToken("");
                ElvoViaManage.getInstance().removeUserByAccount(userM.getUserName());
                ElvoViaManage.getInstance().setUser(userM);
                ElvoViaCenterSDK.setLogined(false);
                Toast.makeText(context,"提示:" + msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onExcetion(String msg) {
                super.onExcetion(msg);
                ElvoViaManage.getInstance().LoginBefore(false, null);
                SCUserBean userM = new SCUserBean();
                userM.setUserName(SConsts.CUR_USERNAME);
                userM.setToken("");
                ElvoViaManage.getInstance().removeUserByAccount(userM.getUserName());
                ElvoViaManage.getInstance().setUser(userM);
                ElvoViaCenterSDK.setLogined(false);
                Toast.makeText(context, "提示:" + msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                SConsts.IS_THIRD_PART = false;
                ElvoViaManage.getInstance().hideProgressDialog();
            }
            @Override
            public void onSuccessButUn18UnEnter(String msg) throws JSONException {
                // Entry refused for age reasons: an alert with value 0 opens and LoginBefore is
                // not called.
                super.onSuccessButUn18Enter(msg);
                ElvoViaManage.getInstance().hideProgressDialog();
                SCCLogger.i("未成年=========Manager===tokenlogin====onSuccessButUn18UnEnter=====临时弹窗：不给进入游戏");
                Log.i("SCC", "Manager未成年查询-onSuccessButUn18UnEnter回：" + msg);

                Intent intent = new Intent(context, SCCUn18AgeShowAlterActivity.class);
                intent.putExtra("msg", msg);
                intent.putExtra("value", 0);//不给进入游戏
                intent.putExtra("title", "");
                ElvoViaCenterSDK.getContext().startActivity(intent);

            }

        });
    }


    /**
     * Variant for login type "4". It matches AlLogin except that a failed token request falls back
     * to LoginActivity, the same page Login opens for this type when one-tap login is off.
     */
    public void NNAlLogin() {
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    if("600001".equals(tokenRet.getCode())) {
                        Log.e("scc","唤起授权页成功："+ret);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.e("scc","获取token成功");
                        String operator = mPhoneNumberAuthHelper.getCurrentCarrierName();
                        String SDKVersion = PhoneNumberAuthHelper.getVersion();
                        // A successful token goes through ALLoginToUser, the same server exchange
                        // AlLogin uses.
                        ALLoginToUser(ElvoViaCenterSDK.getActivity(), tokenRet.getToken(), operator, "",SDKVersion);
                        mPhoneNumberAuthHelper.setAuthListener(null);
                        mPhoneNumberAuthHelper.quitLoginPage();
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String jsonData) {
                Log.e("scc","获取token失败："+jsonData);
                try {
                    JSONObject jsonObjectA = new JSONObject(jsonData);
                    String msgA = jsonObjectA.optString("msg","");

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                mPhoneNumberAuthHelper.hideLoginLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(jsonData);
                    if (!"700000".equals(tokenRet.getCode())) {
                        Toast.makeText(ElvoViaCenterSDK.getActivity(), "未获取到手机号", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPhoneNumberAuthHelper.quitLoginPage();
                mPhoneNumberAuthHelper.setAuthListener(null);
                // Fallback to LoginActivity, matching Login's non-one-tap branch for type "4".
                Intent intent = new Intent(ElvoViaCenterSDK.getActivity(), LoginActivity.class);
                ElvoViaCenterSDK.getContext().startActivity(intent);
            }
        };
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(ElvoViaCenterSDK.getActivity(), mTokenResultListener);
        mPhoneNumberAuthHelper.setAuthSDKInfo(ElvoViaCenterSDK.AliPhoneCode);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        AliLoginConfig.getInstance().initAliLoginConfig(mPhoneNumberAuthHelper);
        mPhoneNumberAuthHelper.checkEnvAvailable();
        mPhoneNumberAuthHelper.userControlAuthPageCancel();
        mPhoneNumberAuthHelper.closeAuthPageReturnBack(true);
        mPhoneNumberAuthHelper.keepAuthPageLandscapeFullSreen(true);
        mPhoneNumberAuthHelper.keepAllPageHideNavigationBar();
        mPhoneNumberAuthHelper.expandAuthPageCheckedScope(true);
        mPhoneNumberAuthHelper.getLoginToken(ElvoViaCenterSDK.getActivity(), 0);
    }

}
