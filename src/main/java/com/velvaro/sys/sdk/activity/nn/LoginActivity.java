/*
 * Runs the SDK's login window, which holds four panels in one layout: account login, phone login,
 * registration and password change. It switches between them by hiding all and showing one.
 * onCreate binds every view by resource name, restores the stored agreement ticks and opens on
 * account login; onClick then sends each tap to a panel switch, a toggle or a request. Login,
 * token check, phone login and registration hand a parameter map to LoginSccTask, which toggles
 * the pressed button and calls back to finish the activity. SMS codes and password changes post
 * through SCCHttpUtils directly, and the SpUtil LoginED flag plus SConsts.isTapLogin let onResume
 * and onPause close the window.
 */
package com.velvaro.sys.sdk.activity.nn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.ElvoViaManage;
import com.velvaro.sys.sdk.activity.SCCWebViewActivity;
import com.velvaro.sys.sdk.activity.n.LoginSccActivity;
import com.velvaro.sys.sdk.activity.n.LoginSccTask;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.tap.ElvoViaVTap;
import com.velvaro.sys.sdk.utils.FormVerifyUtils;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;
import com.velvaro.sys.sdk.utils.SimulatorTool;
import com.velvaro.sys.sdk.utils.SpUtil;
import com.velvaro.sys.sdk.utils.StringUtils;
import com.velvaro.sys.sdk.utils.UtilTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Each panel's views are plain fields bound once by the init methods, and every click handler
 * reads them, so binding must finish before any click can arrive.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    /**
     * Set to this in onCreate and used for Toasts inside HTTP callbacks, where this names the
     * anonymous listener instead of the activity.
     */
    private Activity mContext;

    // user_login控件
    private LinearLayout nn_user_login_LL, nn_user_login_tap_btn_LL;
    private ImageView nn_user_login_back, nn_user_login_slices, nn_user_login_phone_btn, nn_user_login_hidepsw, nn_user_login_gou, nn_user_login_tap_btn;
    private EditText nn_user_login_name, nn_user_login_psw;
    private TextView nn_user_login_change_psw_tv, nn_user_login_xiyi;
    private LinearLayout nn_user_login_register_tv, nn_user_login_btn;

    // phone_login控件
    private LinearLayout nn_phone_login_LL, nn_phone_login_tap_btn_LL;
    private ImageView nn_phone_login_slices, nn_phone_login_gou, nn_phone_login_user_btn, nn_phone_login_tap_btn;
    private EditText nn_phone_login_num, nn_phone_login_code;
    private TextView nn_phone_login_code_tv, nn_phone_login_xieyi;
    private LinearLayout nn_phone_login_code_btn, nn_phone_login_register_tv, nn_phone_login_btn;

    // register控件
    private LinearLayout nn_register_LL;
    private ImageView nn_register_back, nn_register_slices, nn_register_psw_yan, nn_register_gou;
    private EditText nn_register_name, nn_register_psw;
    private TextView nn_register_xieyi;
    private LinearLayout nn_register_btn;

    // change_psw 控件
    private LinearLayout nn_change_psw_LL;
    private ImageView nn_change_psw_back, nn_change_psw_slices, nn_change_psw_yan;
    private EditText nn_change_psw_phone_et, nn_change_psw_code_et, nn_change_psw_et;
    private LinearLayout nn_change_psw_code_btn, nn_change_psw_btn;
    private TextView nn_change_psw_code_btn_tv;

    // 验证码
    private CountDownTimer timer;
    // 修改密码验证码
    private CountDownTimer timerChangeCode;

    // 设置隐私政策 以及是否打勾的标记
    SharedPreferences sp = null;
    /**
     * Keys for the account, phone and register agreement ticks in the nn_yinsi_info preferences;
     * onClick writes only the first two.
     */
    private String User_login_yinsi = "USER_LOGIN_YINSI";
    private String Phone_login_yinsi = "PHONE_LOGIN_YINSI";
    private String Zhuce_login_yinsi = "ZHUCE_LOGIN_YINSI";
    /**
     * Loaded from preferences in onCreate; they seed isagree_login and isagree_phone_login when
     * the panels are built.
     */
    private Boolean User_login_yinsi_boo = false;
    private Boolean Phone_login_yinsi_boo = false;
    private Boolean Zhuce_login_yinsi_boo = false;
    // 是否勾选标记
    private boolean isagree_login = false;
    // 账号登陆是否显示密码标记
    private boolean isShowPWS_Ulogin = false;
    // 是否勾选标记--手机登陆
    private boolean isagree_phone_login = false;
    // 是否勾选标记--注册
    private boolean isRegisterGou = false;
    // 注册密码是否显示标记--注册
    private boolean isRegisterPswYan = false;
    // 点击注册 结束时 恢复哪个界面
    private int rView = 0;
    // 密码显示
    private boolean isChangeYan = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Android requires window features to be requested before setContentView, so this call has
        // to stay ahead of the layout being set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕常亮，避免息屏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);//去掉虚拟按键
        // The attributes object is edited in place to center the window at 290 by 310 dp, with the
        // sizes passed through UtilTools.dip2px.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;//对齐方式
        params.width = UtilTools.dip2px(this, 290);//宽度
        params.height = UtilTools.dip2px(this, 310);//高度
        setContentView(ResourceUtils.getLayoutId(this, "nn_login_activity"));

        // The agreement ticks survive restarts through this private preferences file; reading them
        // before the init methods lets each panel start with its tick already set.
        sp = getSharedPreferences("nn_yinsi_info", Activity.MODE_PRIVATE);
        User_login_yinsi_boo = sp.getBoolean(User_login_yinsi, false);
        Phone_login_yinsi_boo = sp.getBoolean(Phone_login_yinsi, false);
        Zhuce_login_yinsi_boo = sp.getBoolean(Zhuce_login_yinsi, false);
        // All four init methods must bind their root layouts before hideAllLL touches them, or it
        // would act on null fields; the account panel is then the one shown first.
        initUserLogin();
        initPhoneLogin();
        initRegister();
        initChangePws();
        hideAllLL();
        nn_user_login_LL.setVisibility(View.VISIBLE);
    }

    /**
     * Each panel switch in this class calls this first and then shows one layout, so only one
     * panel is on screen at a time.
     */
    private void hideAllLL() {
        nn_user_login_LL.setVisibility(View.GONE);
        nn_phone_login_LL.setVisibility(View.GONE);
        nn_register_LL.setVisibility(View.GONE);
        nn_change_psw_LL.setVisibility(View.GONE);
    }

    /**
     * 初始化账号登陆
     */
    private void initUserLogin() {
        // Ids are resolved from string names through ResourceUtils, so the layout must define
        // every name used here or the lookup fails.
        nn_user_login_LL = findViewById(ResourceUtils.getId(this, "nn_user_login_LL"));
        nn_user_login_back = findViewById(ResourceUtils.getId(this, "nn_user_login_back"));
        nn_user_login_back.setOnClickListener(this);
        nn_user_login_slices = findViewById(ResourceUtils.getId(this, "nn_user_login_slices"));
        nn_user_login_slices.setOnClickListener(this);
        nn_user_login_name = findViewById(ResourceUtils.getId(this, "nn_user_login_name"));
        nn_user_login_psw = findViewById(ResourceUtils.getId(this, "nn_user_login_psw"));
        nn_user_login_hidepsw = findViewById(ResourceUtils.getId(this, "nn_user_login_hidepsw"));
        nn_user_login_hidepsw.setOnClickListener(this);
        nn_user_login_register_tv = findViewById(ResourceUtils.getId(this, "nn_user_login_register_tv"));
        nn_user_login_register_tv.setOnClickListener(this);
        nn_user_login_change_psw_tv = findViewById(ResourceUtils.getId(this, "nn_user_login_change_psw_tv"));
        nn_user_login_change_psw_tv.setOnClickListener(this);
        nn_user_login_gou = findViewById(ResourceUtils.getId(this, "nn_user_login_gou"));
        nn_user_login_gou.setOnClickListener(this);
        nn_user_login_xiyi = findViewById(ResourceUtils.getId(this, "nn_user_login_xiyi"));
        nn_user_login_btn = findViewById(ResourceUtils.getId(this, "nn_user_login_btn"));
        nn_user_login_btn.setOnClickListener(this);
        nn_user_login_phone_btn = findViewById(ResourceUtils.getId(this, "nn_user_login_phone_btn"));
        nn_user_login_phone_btn.setOnClickListener(this);

        nn_user_login_tap_btn_LL = findViewById(ResourceUtils.getId(this, "nn_user_login_tap_btn_LL"));
        nn_user_login_tap_btn = findViewById(ResourceUtils.getId(this, "nn_user_login_tap_btn"));
        nn_user_login_tap_btn.setOnClickListener(this);

        // The back arrow is shown only when ElvoViaCenterSDK.openYJSW_Login is set; in onClick it
        // calls ElvoViaManage.NNAlLogin and closes this window.
        if (ElvoViaCenterSDK.openYJSW_Login) {
            nn_user_login_back.setVisibility(View.VISIBLE);
        } else {
            nn_user_login_back.setVisibility(View.GONE);
        }
        // The tick icon and isagree_login both start from the stored preference, so a player who
        // agreed once starts ticked on the next launch.
        if (User_login_yinsi_boo) {
            isagree_login = true;
            nn_user_login_gou.setImageResource(ResourceUtils.getMipmapId(this, "nn_agree"));
        } else {
            isagree_login = false;
            nn_user_login_gou.setImageResource(ResourceUtils.getMipmapId(this, "nn_noagree"));
        }
        // Both tap-login rows follow ElvoViaVTap.isOpenTap, read once when the screen is created.
        if (!ElvoViaVTap.isOpenTap) {
            nn_user_login_tap_btn_LL.setVisibility(View.GONE);
        } else {
            nn_user_login_tap_btn_LL.setVisibility(View.VISIBLE);
        }

        // Builds the clickable agreement sentence for this panel; the phone and register panels
        // get the same treatment.
        initText(this,nn_user_login_xiyi);
    }

    /**
     * 初始化手机登陆
     */
    private void initPhoneLogin() {
        // Mirrors initUserLogin for the phone panel, which has no back arrow; its user button
        // returns to account login and its code button starts the SMS cooldown.
        nn_phone_login_LL = findViewById(ResourceUtils.getId(this, "nn_phone_login_LL"));
        nn_phone_login_slices = findViewById(ResourceUtils.getId(this, "nn_phone_login_slices"));
        nn_phone_login_slices.setOnClickListener(this);
        nn_phone_login_num = findViewById(ResourceUtils.getId(this, "nn_phone_login_num"));
        nn_phone_login_code = findViewById(ResourceUtils.getId(this, "nn_phone_login_code"));
        nn_phone_login_code_btn = findViewById(ResourceUtils.getId(this, "nn_phone_login_code_btn"));
        nn_phone_login_code_btn.setOnClickListener(this);
        nn_phone_login_code_tv = findViewById(ResourceUtils.getId(this, "nn_phone_login_code_tv"));
        nn_phone_login_register_tv = findViewById(ResourceUtils.getId(this, "nn_phone_login_register_tv"));
        nn_phone_login_register_tv.setOnClickListener(this);
        nn_phone_login_gou = findViewById(ResourceUtils.getId(this, "nn_phone_login_gou"));
        nn_phone_login_gou.setOnClickListener(this);
        nn_phone_login_xieyi = findViewById(ResourceUtils.getId(this, "nn_phone_login_xieyi"));
        nn_phone_login_btn = findViewById(ResourceUtils.getId(this, "nn_phone_login_btn"));
        nn_phone_login_btn.setOnClickListener(this);

        nn_phone_login_user_btn = findViewById(ResourceUtils.getId(this, "nn_phone_login_user_btn"));
        nn_phone_login_user_btn.setOnClickListener(this);

        nn_phone_login_tap_btn_LL = findViewById(ResourceUtils.getId(this, "nn_phone_login_tap_btn_LL"));
        nn_phone_login_tap_btn = findViewById(ResourceUtils.getId(this, "nn_phone_login_tap_btn"));
        nn_phone_login_tap_btn.setOnClickListener(this);

        // Same restore as the account panel but from PHONE_LOGIN_YINSI, so the two ticks are
        // independent of each other.
        if (Phone_login_yinsi_boo) {
            isagree_phone_login = true;
            nn_phone_login_gou.setImageResource(ResourceUtils.getMipmapId(this, "nn_agree"));
        } else {
            isagree_phone_login = false;
            nn_phone_login_gou.setImageResource(ResourceUtils.getMipmapId(this, "nn_noagree"));
        }
        // Uses the same ElvoViaVTap.isOpenTap rule as the account panel, so both tap rows are
        // shown or hidden together.
        if (!ElvoViaVTap.isOpenTap) {
            nn_phone_login_tap_btn_LL.setVisibility(View.GONE);
        } else {
            nn_phone_login_tap_btn_LL.setVisibility(View.VISIBLE);
        }

        initText(this,nn_phone_login_xieyi);
    }

    /**
     * 初始化注册界面
     */
    private void initRegister() {
        // The register tick is not restored from preferences: isRegisterGou starts false on every
        // launch, so registering always needs a fresh tick.
        nn_register_LL = findViewById(ResourceUtils.getId(this, "nn_register_LL"));
        nn_register_back = findViewById(ResourceUtils.getId(this, "nn_register_back"));
        nn_register_back.setOnClickListener(this);
        nn_register_slices = findViewById(ResourceUtils.getId(this, "nn_register_slices"));
        nn_register_slices.setOnClickListener(this);
        nn_register_name = findViewById(ResourceUtils.getId(this, "nn_register_name"));
        nn_register_psw = findViewById(ResourceUtils.getId(this, "nn_register_psw"));
        nn_register_psw_yan = findViewById(ResourceUtils.getId(this, "nn_register_psw_yan"));
        nn_register_psw_yan.setOnClickListener(this);
        nn_register_gou = findViewById(ResourceUtils.getId(this, "nn_register_gou"));
        nn_register_gou.setOnClickListener(this);
        nn_register_xieyi = findViewById(ResourceUtils.getId(this, "nn_register_xieyi"));
        nn_register_btn = findViewById(ResourceUtils.getId(this, "nn_register_btn"));
        nn_register_btn.setOnClickListener(this);
        initText(this,nn_register_xieyi);
    }

    /**
     * 初始化修改密码界面
     */
    private void initChangePws() {
        // Binds the password change panel; both of its steps, code check and new password, are
        // started by nn_change_psw_btn through upChangePwsCode.
        nn_change_psw_LL = findViewById(ResourceUtils.getId(this, "nn_change_psw_LL"));
        nn_change_psw_back = findViewById(ResourceUtils.getId(this, "nn_change_psw_back"));
        nn_change_psw_back.setOnClickListener(this);
        nn_change_psw_slices = findViewById(ResourceUtils.getId(this, "nn_change_psw_slices"));
        nn_change_psw_slices.setOnClickListener(this);
        nn_change_psw_phone_et = findViewById(ResourceUtils.getId(this, "nn_change_psw_phone_et"));
        nn_change_psw_code_et = findViewById(ResourceUtils.getId(this, "nn_change_psw_code_et"));
        nn_change_psw_code_btn = findViewById(ResourceUtils.getId(this, "nn_change_psw_code_btn"));
        nn_change_psw_code_btn.setOnClickListener(this);
        nn_change_psw_code_btn_tv = findViewById(ResourceUtils.getId(this, "nn_change_psw_code_btn_tv"));
        nn_change_psw_et = findViewById(ResourceUtils.getId(this, "nn_change_psw_et"));
        nn_change_psw_yan = findViewById(ResourceUtils.getId(this, "nn_change_psw_yan"));
        nn_change_psw_yan.setOnClickListener(this);
        nn_change_psw_btn = findViewById(ResourceUtils.getId(this, "nn_change_psw_btn"));
        nn_change_psw_btn.setOnClickListener(this);
    }

    /**
     * Turns the agreement sentence into two links, each opening SCCWebViewActivity with a page
     * address under the "urls" extra; the address depends on the channel from SCC_GameCofigUtil.
     * The span offsets fit this exact 17-character sentence: 我 is index 0, the first 《 is 4 and
     * its 》 is 9, 与 is 10, the second 《 is 11 and the last 》 is 16. So [4,10) covers 《用户协议》 and
     * [11,17) covers 《隐私政策》; any change to the wording must move these numbers.
     */
    public void initText(final Context context, TextView textView) {
        // Both addresses end with the channel value plus ".do"; the privacy one feeds the [11,17)
        // link and the user one feeds the [4,10) link.
        final String SCCSWLoginXieByYinSi = "https://sdk.provider.example//api/protocol_as_yinsi/" + SCC_GameCofigUtil.get_ELVOVIA_Channel(context) + ".do";
        final String SCCSWLoginXieByService = "https://sdk.provider.example//api/protocol_as_user/" + SCC_GameCofigUtil.get_ELVOVIA_Channel(context) + ".do";

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("我已同意《用户协议》与《隐私政策》");

        ClickableSpan clickableSpanYinsi = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, SCCWebViewActivity.class);
                intent.putExtra("urls", SCCSWLoginXieByYinSi);
                context.startActivity(intent);
            }
        };

        // Both links share one highlight color; the color span only changes how the text looks,
        // while the ClickableSpan handles the tap.
        ForegroundColorSpan foregroundColorSpanYinsi = new ForegroundColorSpan(Color.parseColor("#FDA863"));
        ssb.setSpan(clickableSpanYinsi, 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(foregroundColorSpanYinsi, 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the marked
        // text would be colored but inert.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ssb);

        ClickableSpan clickableSpanService = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, SCCWebViewActivity.class);
                intent.putExtra("urls", SCCSWLoginXieByService);
                context.startActivity(intent);
            }
        };

        ForegroundColorSpan foregroundColorSpanService = new ForegroundColorSpan(Color.parseColor("#FDA863"));
        ssb.setSpan(clickableSpanService, 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(foregroundColorSpanService, 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text is set again after the second pair of spans is added, so the final call carries
        // both links.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ssb);
    }

    /**
     * 用户登陆
     *
     * @param psw
     */
    private void UserLogin(final View view, String acount, String psw) {
        // Checks run in order: name format, then password format, then the agreement tick; each
        // failure shows its own toast and sends nothing. The length ranges in the toasts come from
        // FormVerifyUtils.
        if (!FormVerifyUtils.checkUserName(acount)) {
            Toast.makeText(this, "请输入6-15位用户名", Toast.LENGTH_SHORT).show();
        } else if (!FormVerifyUtils.checkPassword(psw)) {
            Toast.makeText(this, "请输入6-30位密码", Toast.LENGTH_SHORT).show();
        } else {
            // Set before the agreement check, so it changes even when the login is then refused
            // for a missing tick.
            SConsts.IS_REMEMBER_PASSWORD = true;
            if (isagree_login) {
                // Stored users are scanned for one whose name equals the typed account, whose
                // token is not empty, and where the typed password equals the fixed string
                // "SCSDKPWD". Only then is the saved token verified instead of sending the
                // password. If several entries match, the last one's token wins. Example: account
                // "player01" with that password and a saved token goes to doTokenVerify; any other
                // password goes to doLogin.
                ArrayList<SCUserBean> user = ElvoViaManage.getInstance().getUser();
                boolean isToken = false;
                String token = "";
                if (user.size() > 0) {
                    for (SCUserBean userbean : user) {
                        if (userbean.getUserName().equals(acount)) {
                            if (!StringUtils.isEmpty(userbean.getToken())) {
                                if (TextUtils.equals(psw, "SCSDKPWD")) {
                                    isToken = true;
                                    token = userbean.getToken();
                                }
                            }
                        }
                    }
                }
                if (isToken) {
                    // doLogin sets LOGIN_USERNAME itself, so the token path sets it here to leave
                    // the same account name behind on both routes.
                    SConsts.LOGIN_USERNAME = acount;
                    doTokenVerify(token, view);
                } else {
                    doLogin(acount, psw, view);
                }
            } else {
                Toast.makeText(this, "请先确认 用户协议 与 隐私政策。", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends only the token to SCCApi.TOKEN_VERIFY, with 1 as the task's extra argument; the task
     * toggles the login button through EnbleClick, and FinishClick closes this window.
     */
    private void doTokenVerify(String token, final View view) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        LoginSccTask loginSccTask = new LoginSccTask(this, SCCApi.TOKEN_VERIFY, map, 1, new LoginSccActivity.OnEnbleClickListener() {
            @Override
            public void EnbleClick(Boolean isEnble) {
                view.setEnabled(isEnble);
            }

            @Override
            public void FinishClick(SCUserBean userBean, String token, JSONObject resultObj) {
                finish();
            }
        });
        loginSccTask.start();
    }

    /**
     * 账号密码登陆
     *
     * @param account
     * @param psw
     */
    private void doLogin(String account, String psw, final View view) {
        // The map gets trimmed values, although onClick has already trimmed both fields. The OAID
        // line only logs; the OAID is not added to the map.
        Map<String, String> map = new HashMap<String, String>();
        SConsts.LOGIN_USERNAME = account;
        map.put("userName", account.trim());
        map.put("password", psw.trim());
        SCCLogger.i("getOAID-------------->" + ElvoViaCenterSDK.cnOaid);
        // This constructor takes no extra int, unlike the token, phone and register tasks.
        LoginSccTask loginSccTask = new LoginSccTask(this, SCCApi.LOGIN, map, new LoginSccActivity.OnEnbleClickListener() {
            @Override
            public void EnbleClick(Boolean isEnble) {
                view.setEnabled(isEnble);
            }

            @Override
            public void FinishClick(SCUserBean userBean, String token, JSONObject resultObj) {
                finish();
            }
        });
        loginSccTask.start();
    }

    // 计时和短信验证的start
    /**
     * 获取手机验证码
     */
    private void getPhoneLoginCode() {
        // Validates the number, posts mobile, game id and UDID to SCCApi.AUTH_CODE, and starts a
        // 60-second cooldown on the code button. The listener only logs success; no failure
        // handler is set here.
        String mobile = nn_phone_login_num.getText().toString();
        if (!FormVerifyUtils.checkMobile(mobile)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            try {
                Map<String, String> map = new HashMap<String, String>();
                map.put("mobile", mobile);
                map.put("gameId", ElvoViaCenterSDK.getAppId() + "");
                map.put("udid", ElvoViaCenterSDK.getUDID());
                SCCLogger.d("开始获取验证码=====");
                SCCHttpUtils.post(SCCApi.AUTH_CODE, map, new SCCHttpListener() {
                    @Override
                    public void onSuccess(JSONObject json, String msg) {
                        SCCLogger.d("获取验证码=====" + json.toString());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The button is disabled and the countdown started right after the post, whatever the
            // request's outcome, so the cooldown applies even when sending fails.
            nn_phone_login_code_btn.setEnabled(false);
            // 60000 ms in total with a tick every 1000 ms; each tick shows whole seconds left, so
            // 45300 ms remaining shows "45s".
            timer = new CountDownTimer(60 * 1000, 1 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    nn_phone_login_code_tv.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    // Restores the button and its label; timer is set to null so onDestroy skips a
                    // timer that has already finished.
                    nn_phone_login_code_btn.setEnabled(true);
                    nn_phone_login_code_tv.setText("获取验证码");
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            }.start();
        }
    }

    // 计时和短信验证的end

    /**
     * 手机号登陆
     *
     * @param v
     */
    private void PhoneLogin(final View v) {
        // Both fields are trimmed before checking. An invalid number stops at its toast before the
        // code is read, and a valid number with an empty code stops at the code toast. onClick
        // checks the agreement tick before this runs.
        String phone = nn_phone_login_num.getText().toString().trim();
        String code = nn_phone_login_code.getText().toString().trim();
        if (FormVerifyUtils.checkMobile(phone)) {
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(this, "请输入验证码!", Toast.LENGTH_SHORT).show();
            } else {
                Map<String, String> map = new HashMap<String, String>();
                map.put("mobile", phone);
                map.put("vcode", code);
                map.put("gameId", ElvoViaCenterSDK.getAppId() + "");
                map.put("cid", ElvoViaCenterSDK.getChannelId() + "");
                // Posts mobile, vcode, game id and channel id to SCCApi.PHONE_REG_LOGIN, with 0 as
                // the extra task argument.
                LoginSccTask loginSccTask = new LoginSccTask(this, SCCApi.PHONE_REG_LOGIN, map, 0, new LoginSccActivity.OnEnbleClickListener() {
                    @Override
                    public void EnbleClick(Boolean isEnble) {
                        // Every enabled-state change also saves the number field under
                        // SConsts.isPhoneSP, read from the field at that moment rather than from
                        // the value sent.
                        SpUtil.getInstance().putString(SConsts.isPhoneSP, nn_phone_login_num.getText().toString());
                        v.setEnabled(isEnble);
                    }

                    @Override
                    public void FinishClick(final SCUserBean userBean, final String token, final JSONObject resultObj) {
                        finish();
                    }
                });
                loginSccTask.start();
            }
        } else {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 注册
     *
     * @param username
     * @param password
     */
    private void OneRegisterUser(View view, String username, String password) {
        // Registration is stricter than login. After the shared FormVerifyUtils checks, the name
        // may hold only letters, digits and , _ @ . - and the password only letters and digits.
        // Example: name "abc_12@x" passes, while a name with a space is refused; password
        // "Pass1234" passes, while "Pass!234" fails the last pattern.
        if (!FormVerifyUtils.checkUserName(username)) {
            Toast.makeText(this, "请输入6-15位用户名", Toast.LENGTH_SHORT).show();
        } else if (!Pattern.compile("[A-Za-z0-9,_@\\.-]+").matcher(username).matches()) {
            Toast.makeText(this, "账号包含不合法字符", Toast.LENGTH_SHORT).show();
        } else if (!FormVerifyUtils.checkPassword(password)) {
            Toast.makeText(this, "请输入6-30位密码", Toast.LENGTH_SHORT).show();
        } else if (!Pattern.compile("[A-Za-z0-9]+").matcher(password).matches()) {
            Toast.makeText(this, "密码不能包含特殊字符", Toast.LENGTH_SHORT).show();
        } else {
            doReg(username, password, view);
        }
    }

    /**
     * Holds the most recently started registration task.
     */
    LoginSccTask registerTask;

    /**
     * 注册验证
     *
     * @param loginName
     * @param loginPassword
     */
    private void doReg(String loginName, final String loginPassword, final View view) {
        // Name and password go out as given; onClick has already trimmed them, and the patterns in
        // OneRegisterUser rule out inner spaces.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userName", loginName);
        map.put("password", loginPassword);
        // The simulator field is "1" when SimulatorTool.simulator(mContext, 0) returns true and
        // "0" otherwise.
        if (SimulatorTool.instance().simulator(mContext, 0)) {
            map.put("simulator", "1");
        } else {
            map.put("simulator", "0");
        }
        // Uses SCCApi.REG with 2 as the extra task argument; FinishClick closes this window.
        LoginSccTask loginSccTask = new LoginSccTask(this, SCCApi.REG, map, 2, new LoginSccActivity.OnEnbleClickListener() {
            @Override
            public void EnbleClick(Boolean isEnble) {
                view.setEnabled(isEnble);
            }

            @Override
            public void FinishClick(final SCUserBean userBean, final String token, final JSONObject resultObj) {
                finish();
            }
        });
        loginSccTask.start();
        registerTask = loginSccTask;
    }

    // 修改密码部分的start
    private void getChangePwsCode() {
        // Follows the same pattern as getPhoneLoginCode, but posts only the mobile to
        // SCCApi.GET_FIND_PWS_SMS and drives its own timerChangeCode, so the two cooldowns run
        // independently.
        String mobile = nn_change_psw_phone_et.getText().toString().trim();
        if (!FormVerifyUtils.checkMobile(mobile)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            try {
                Map<String, String> map = new HashMap<String, String>();
                map.put("mobile", mobile);
                SCCLogger.d("开始获取验证码=====");
                SCCHttpUtils.post(SCCApi.GET_FIND_PWS_SMS, map, new SCCHttpListener() {
                    @Override
                    public void onSuccess(JSONObject json, String msg) {
                        SCCLogger.d("获取验证码=====" + json.toString());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            nn_change_psw_code_btn.setEnabled(false);
            // The same 60-second countdown with one-second ticks, shown on the change panel's code
            // label.
            timerChangeCode = new CountDownTimer(60 * 1000, 1 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    nn_change_psw_code_btn_tv.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    nn_change_psw_code_btn.setEnabled(true);
                    nn_change_psw_code_btn_tv.setText("获取验证码");
                    if (timerChangeCode != null) {
                        timerChangeCode.cancel();
                        timerChangeCode = null;
                    }
                }
            }.start();
        }
    }

    /**
     * First of two chained requests: the number and code go to SCCApi.UP_CHANGE_PWS_CODE, and only
     * its success calls changePWS. The button stays disabled across both requests and is
     * re-enabled on a failure, an exception or a local error.
     */
    private void upChangePwsCode(final View view) {
        String mobile = nn_change_psw_phone_et.getText().toString().trim();
        String code = nn_change_psw_code_et.getText().toString().trim();
        if (!FormVerifyUtils.checkMobile(mobile)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(this, "请输入验证码!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Disabled before posting, so a second tap cannot start another check while
                    // this one is pending.
                    view.setEnabled(false);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("mobile", mobile);
                    map.put("vcode", code);
                    SCCHttpUtils.post(SCCApi.UP_CHANGE_PWS_CODE, map, new SCCHttpListener() {
                        @Override
                        public void onSuccess(JSONObject json, String msg) {
                            JSONObject jsonData = json.optJSONObject("data");
                            // The uid from the reply is stored in SConsts as both a string and an
                            // int before changePWS runs; the success of the password request
                            // clears both again.
                            SConsts.CUR_UID = jsonData.optString("uid", "");
                            SConsts.LOGIN_USEID = jsonData.optInt("uid", 0);
                            changePWS(view);
                        }

                        @Override
                        public void onFailure(String code, String errorMsg) {
                            super.onFailure(code, errorMsg);
                            view.setEnabled(true);
                            Toast.makeText(mContext, "提示:" + errorMsg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onExcetion(String errorMsg) {
                            super.onExcetion(errorMsg);
                            view.setEnabled(true);
                            Toast.makeText(mContext, "提示:" + errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    view.setEnabled(true);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks the new password with FormVerifyUtils, then posts it to
     * SCCApi.CHANGE_PWS_USER_ACCOUNT. On a failed check the button is re-enabled here, because
     * upChangePwsCode left it disabled.
     */
    private void changePWS(final View view) {
        String psw = nn_change_psw_et.getText().toString().trim();
        if (!FormVerifyUtils.checkPassword(psw)) {
            view.setEnabled(true);
            Toast.makeText(this, "请输入6-30位密码", Toast.LENGTH_SHORT).show();
        } else {
            try {
                view.setEnabled(false);
                Map<String, String> map = new HashMap<String, String>();
                map.put("password", psw);
                SCCHttpUtils.post(SCCApi.CHANGE_PWS_USER_ACCOUNT, map, new SCCHttpListener() {
                    @Override
                    public void onSuccess(JSONObject json, String msg) {
                        // On success the uid globals are reset, all three fields are emptied and
                        // the account panel is shown again.
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        SConsts.CUR_UID = "";
                        SConsts.LOGIN_USEID = 0;
                        nn_change_psw_phone_et.setText("");
                        nn_change_psw_code_et.setText("");
                        nn_change_psw_et.setText("");
                        view.setEnabled(true);
                        hideAllLL();
                        nn_user_login_LL.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(String code, String errorMsg) {
                        super.onFailure(code, errorMsg);
                        view.setEnabled(true);
                        Toast.makeText(mContext, "提示:" + errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onExcetion(String errorMsg) {
                        super.onExcetion(errorMsg);
                        view.setEnabled(true);
                        Toast.makeText(mContext, "提示:" + errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                view.setEnabled(true);
                e.printStackTrace();
            }
        }
    }
    // 修改密码部分的end

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view's id with an id looked up by name; the first match
        // wins, and a view that matches no branch does nothing.
        if (v.getId() == ResourceUtils.getId(this, "nn_user_login_back")) {
            hideAllLL();
            // Hides the panels, calls ElvoViaManage.NNAlLogin and closes this window.
            ElvoViaManage.getInstance().NNAlLogin();
            finish();
        } else if (v.getId() == ResourceUtils.getId(this, "nn_user_login_slices")) {
            // The slices button on each panel opens SlicesActivity in front of this window.
            startActivity(new Intent(this, SlicesActivity.class));
        } else if (v.getId() == ResourceUtils.getId(this, "nn_user_login_hidepsw")) {
            // The flag records what is shown; icon and transformation are switched together so
            // they never disagree.
            if (isShowPWS_Ulogin) {
                // 隐藏
                isShowPWS_Ulogin = false;
                nn_user_login_hidepsw.setImageResource(ResourceUtils.getMipmapId(this, "nn_hide_psw"));
                nn_user_login_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                // 显示
                isShowPWS_Ulogin = true;
                nn_user_login_hidepsw.setImageResource(ResourceUtils.getMipmapId(this, "nn_show_psw"));
                nn_user_login_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        } else if (v.getId() == ResourceUtils.getId(this, "nn_user_login_register_tv")) {
            // rView records which panel opened registration, 0 for account login and 1 for phone
            // login, so the register back arrow can return there.
            rView = 0;
            hideAllLL();
            nn_register_LL.setVisibility(View.VISIBLE);
        } else if (v.getId() == ResourceUtils.getId(this, "nn_user_login_change_psw_tv")) {
            hideAllLL();
            nn_change_psw_LL.setVisibility(View.VISIBLE);
        } else if (v.getId() == ResourceUtils.getId(this, "nn_user_login_gou")) {
            // Each tick change is saved with commit, which writes synchronously, so the choice is
            // stored before the handler returns and onCreate restores it next time.
            if (isagree_login) {
                isagree_login = false;
                nn_user_login_gou.setImageResource(ResourceUtils.getMipmapId(this, "nn_noagree"));
                SharedPreferences.Editor editor = sp.edit(); //获取编辑器
                editor.putBoolean(User_login_yinsi, false);
                editor.commit();
            } else {
                isagree_login = true;
                nn_user_login_gou.setImageResource(ResourceUtils.getMipmapId(this, "nn_agree"));
                SharedPreferences.Editor editor = sp.edit(); //获取编辑器
                editor.putBoolean(User_login_yinsi, true);
                editor.commit();
            }
        } else if (v.getId() == ResourceUtils.getId(this, "nn_user_login_btn")) {
            // Both values are trimmed here, so leading or trailing spaces never reach the format
            // checks.
            String account = nn_user_login_name.getText().toString().trim();
            String psw = nn_user_login_psw.getText().toString().trim();
            UserLogin(nn_user_login_btn, account, psw);
        } else if (v.getId() == ResourceUtils.getId(this, "nn_user_login_phone_btn")) {
            hideAllLL();
            nn_phone_login_LL.setVisibility(View.VISIBLE);
        } else if (v.getId() == ResourceUtils.getId(this, "nn_user_login_tap_btn")) {
            // Starts tap login and sets the persisted LoginED flag at once, so the next onPause or
            // onResume finishes this window.
            ElvoViaVTap.getInstance().login();
            SpUtil.getInstance().putBoolean(SConsts.LoginED, true);
        } else if (v.getId() == ResourceUtils.getId(this, "nn_phone_login_slices")) {
            startActivity(new Intent(this, SlicesActivity.class));
        } else if (v.getId() == ResourceUtils.getId(this, "nn_phone_login_code_btn")) {
            getPhoneLoginCode();
        } else if (v.getId() == ResourceUtils.getId(this, "nn_phone_login_register_tv")) {
            rView = 1;
            hideAllLL();
            nn_register_LL.setVisibility(View.VISIBLE);
        } else if (v.getId() == ResourceUtils.getId(this, "nn_phone_login_gou")) {
            if (isagree_phone_login) {
                isagree_phone_login = false;
                nn_phone_login_gou.setImageResource(ResourceUtils.getMipmapId(this, "nn_noagree"));
                SharedPreferences.Editor editor = sp.edit(); //获取编辑器
                editor.putBoolean(Phone_login_yinsi, false);
                editor.commit();
            } else {
                isagree_phone_login = true;
                nn_phone_login_gou.setImageResource(ResourceUtils.getMipmapId(this, "nn_agree"));
                SharedPreferences.Editor editor = sp.edit(); //获取编辑器
                editor.putBoolean(Phone_login_yinsi, true);
                editor.commit();
            }
        } else if (v.getId() == ResourceUtils.getId(this, "nn_phone_login_btn")) {
            // PhoneLogin does not check the agreement tick itself, so this check is its only
            // guard.
            if (isagree_phone_login) {
                PhoneLogin(nn_phone_login_btn);
            } else {
                Toast.makeText(this, "请先确认 用户协议 与 隐私政策。", Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == ResourceUtils.getId(this, "nn_phone_login_user_btn")) {
            hideAllLL();
            nn_user_login_LL.setVisibility(View.VISIBLE);
        } else if (v.getId() == ResourceUtils.getId(this, "nn_phone_login_tap_btn")) {
            // Starts the same tap login as the account panel but does not set LoginED here.
            ElvoViaVTap.getInstance().login();
        } else if (v.getId() == ResourceUtils.getId(this, "nn_register_back")) {
            // Leaving registration clears its fields and flags and returns to the panel recorded
            // in rView; any value other than 0 returns to phone login.
            isRegisterGou = false;
            hideAllLL();
            nn_register_name.setText("");
            nn_register_psw.setText("");
            isRegisterPswYan = false;
            if (rView == 0) {
                nn_user_login_LL.setVisibility(View.VISIBLE);
            } else {
                nn_phone_login_LL.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == ResourceUtils.getId(this, "nn_register_slices")) {
            startActivity(new Intent(this, SlicesActivity.class));
        } else if (v.getId() == ResourceUtils.getId(this, "nn_register_psw_yan")) {
            if (isRegisterPswYan) {
                isRegisterPswYan = false;
                nn_register_psw_yan.setImageResource(ResourceUtils.getMipmapId(this, "nn_hide_psw"));
                nn_register_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                isRegisterPswYan = true;
                nn_register_psw_yan.setImageResource(ResourceUtils.getMipmapId(this, "nn_show_psw"));
                nn_register_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        } else if (v.getId() == ResourceUtils.getId(this, "nn_register_gou")) {
            // Unlike the two login ticks, this one exists only in isRegisterGou and is never
            // written to preferences.
            if (isRegisterGou) {
                isRegisterGou = false;
                nn_register_gou.setImageResource(ResourceUtils.getMipmapId(this, "nn_noagree"));
            } else {
                isRegisterGou = true;
                nn_register_gou.setImageResource(ResourceUtils.getMipmapId(this, "nn_agree"));
            }
        } else if (v.getId() == ResourceUtils.getId(this, "nn_register_btn")) {
            if (isRegisterGou) {
                String username = nn_register_name.getText().toString().trim();
                String password = nn_register_psw.getText().toString().trim();
                OneRegisterUser(nn_register_btn, username, password);
            } else {
                Toast.makeText(this, "请先确认 用户协议 与 隐私政策。", Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == ResourceUtils.getId(this, "nn_change_psw_back")) {
            // Leaving the change panel hides the new password again by resetting flag, icon and
            // transformation together, and empties all three fields; a running code countdown
            // keeps going.
            hideAllLL();
            nn_user_login_LL.setVisibility(View.VISIBLE);
            isChangeYan = false;
            nn_change_psw_yan.setImageResource(ResourceUtils.getMipmapId(this, "nn_hide_psw"));
            nn_change_psw_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            nn_change_psw_phone_et.setText("");
            nn_change_psw_code_et.setText("");
            nn_change_psw_et.setText("");
        } else if (v.getId() == ResourceUtils.getId(this, "nn_change_psw_slices")) {
            startActivity(new Intent(this, SlicesActivity.class));
        } else if (v.getId() == ResourceUtils.getId(this, "nn_change_psw_code_btn")) {
            getChangePwsCode();
        } else if (v.getId() == ResourceUtils.getId(this, "nn_change_psw_yan")) {
            if (isChangeYan) {
                isChangeYan = false;
                nn_change_psw_yan.setImageResource(ResourceUtils.getMipmapId(this, "nn_hide_psw"));
                nn_change_psw_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                isChangeYan = true;
                nn_change_psw_yan.setImageResource(ResourceUtils.getMipmapId(this, "nn_show_psw"));
                nn_change_psw_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        } else if (v.getId() == ResourceUtils.getId(this, "nn_change_psw_btn")) {
            // Starts the two-step change: the code is checked first, and the new password is sent
            // only after that check succeeds.
            upChangePwsCode(nn_change_psw_btn);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key is ignored; finish is called from the back arrow, the task callbacks and
        // the onResume and onPause checks.
        return;
    }

    @Override
    protected void onResume() {
        // Closes as soon as the window returns to the front if SConsts.isTapLogin is set or the
        // persisted LoginED flag reads true.
        super.onResume();
        Log.i("SCC", "mm static taplogin终结者onResume：" + SConsts.isTapLogin);
        if (SConsts.isTapLogin) {
            finish();
        }

        boolean b = SpUtil.getInstance().getBoolean(SConsts.LoginED, false);
        Log.i("SCC", "mm static tapshareff终结者onResume：" + b);
        if (b) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The same LoginED check runs on pause, so after the account panel's tap button sets the
        // flag, this window closes as soon as another screen covers it.
        boolean b = SpUtil.getInstance().getBoolean(SConsts.LoginED, false);
        Log.i("SCC", "mm static tapshareff终结者onPause：" + b);
        if (b) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭时停掉验证码倒计时
        if (timer != null) {
            timer.cancel();
        }
        if (timerChangeCode != null) {
            timerChangeCode.cancel();
        }
    }
}
