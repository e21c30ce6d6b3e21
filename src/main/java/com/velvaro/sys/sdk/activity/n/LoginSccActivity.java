/*
 * Runs the SDK's login dialog as one activity that holds six panels: account login, phone login,
 * registration, the registration-success and quick-register panels, and password change. hideAllLL
 * plus a single setVisibility call switch between them. onCreate sizes the window, reads the saved
 * agreement flags, and wires every panel before it shows the first one. Each panel's validation
 * feeds a LoginSccTask or a direct SCCHttpUtils post, and the task reports back through
 * OnEnbleClickListener to toggle the tapped button and close the activity. State is shared through
 * SConsts static fields and the "scc_yinsi_info" preferences.
 */
package com.velvaro.sys.sdk.activity.n;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Every clickable child of all panels routes to this one listener, so onClick must tell them apart
 * by comparing resource ids that are looked up by name at runtime.
 */
public class LoginSccActivity extends Activity implements View.OnClickListener {

    /**
     * Static handle to the most recently created instance, set in onCreate and later passed to
     * SimulatorTool in doReg.
     */
    private static Activity mContext;
    public static android.app.Activity getmContext() {
        return mContext;
    }
    /**
     * Holds the last LoginSccTask started by doReg. Each registration attempt overwrites it.
     */
    LoginSccTask registerTask;

    private LinearLayout sc_user_login_LL, sc_user_login_tap_btn_LL, sc_user_login_btn, sc_change_psw_btn;
    private ImageView sc_user_login_back, sc_user_login_slices, sc_user_login_hidepsw, sc_user_login_gou, sc_change_psw_back, sc_change_psw_slices, sc_change_psw_yan,
            sc_user_login_phone_btn, sc_user_login_one_register_btn, sc_user_login_tap_btn;
    private EditText sc_user_login_name, sc_user_login_psw, sc_change_psw_phone_et, sc_change_psw_code_et, sc_change_psw_et;
    private TextView sc_user_login_register_tv, sc_user_login_change_psw_tv,sc_change_psw_code_btn_tv;
    private TextView sc_user_login_xiyi;
    private LinearLayout sc_change_psw_LL, sc_change_psw_code_btn;

    /**
     * Preferences file "scc_yinsi_info" stores one agreement flag per panel. The three key strings
     * below are its keys, and the *_boo fields hold the values read at startup.
     */
    SharedPreferences sp = null;
    private   String User_login_yinsi = "USER_LOGIN_YINSI";
    private   String Phone_login_yinsi = "PHONE_LOGIN_YINSI";
    private   String Zhuce_login_yinsi = "ZHUCE_LOGIN_YINSI";
    /**
     * Startup copies of the saved flags. The View-init methods read them to set the initial
     * checkbox image and the live isagree_* fields.
     */
    private Boolean User_login_yinsi_boo = false;
    private Boolean Phone_login_yinsi_boo = false;
    private Boolean Zhuce_login_yinsi_boo = false;
    /**
     * Live agreement state for the account panel. It is toggled by sc_user_login_gou and written
     * back to preferences on every toggle.
     */
    private boolean isagree_login = false;
    private boolean isShowPWS_Ulogin = false;

    private LinearLayout sc_phone_login_LL, sc_phone_login_tap_btn_LL;
    private ImageView sc_phone_login_back, sc_phone_login_slices, sc_phone_login_user_btn, sc_phone_login_one_register_btn, sc_phone_login_tap_btn;
    private EditText sc_phone_login_num, sc_phone_login_code;
    private LinearLayout sc_phone_login_code_btn;
    private TextView sc_phone_login_code_tv;
    private LinearLayout sc_phone_login_btn;
    private ImageView sc_phone_login_gou;
    private TextView sc_phone_login_xieyi;
    private boolean isagree_phone_login = false;

    private LinearLayout sc_register_LL, sc_register_btn;
    private ImageView sc_register_back, sc_register_slices, sc_register_gou, sc_register_psw_yan;
    private EditText sc_register_name, sc_register_psw;
    private TextView sc_register_xieyi;
    private boolean isRegisterGou = false;
    private boolean isRegisterPswYan = false;

    /**
     * Countdown timers for the two SMS-code buttons. Each is nulled when it finishes, and
     * onDestroy cancels whichever is still set.
     */
    private CountDownTimer timer, timerChangeCode;

    private ImageView ac_one_image;
    private ImageView sc_one_slices, sc_reg_tishi_back, sc_reg_tishi_gou, sc_one_back;
    private TextView sc_reg_tishi_xiyi;
    private LinearLayout sc_reg_tishi_btn, sc_one_enter, sc_one_bang;
    private TextView sc_one_name, sc_one_psw;
    private LinearLayout sc_reg_tishi_LL, sc_one_LL;
    private ImageView sc_reg_tishi_slices;
    /**
     * Picks which login panel sc_reg_tishi_back returns to: 0 shows the account panel, any other
     * value shows the phone panel.
     */
    private int toReg = 0;
    private Boolean isagree_zhuce = false;
    private boolean isChangeYan = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before any view setup so that code reached through getmContext or doReg sees this
        // instance.
        mContext = LoginSccActivity.this;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Hides both the navigation bar and the status bar so the dialog-style window covers a
        // fullscreen game.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        //下面根据屏幕参数，计算窗口显示的大小尺寸
        Window window = this.getWindow();
        // The window is centred and sized as a fraction of the screen. The integer division runs
        // before the double multiply, so the pixel count is truncated first.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        //判断横竖屏
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape example: 2400x1080 gives width 2400/6=400, times 2.5 = 1000, and height
            // 1080/3=360, times 2.6 = 936.
            wl.width = (int) ((this.getResources().getDisplayMetrics().widthPixels / 6) * 2.5);
            wl.height = (int) ((this.getResources().getDisplayMetrics().heightPixels / 3) * 2.6);
        } else {
            // Portrait example: 1080x2400 gives width 1080/3=360, times 2.5 = 900, and height
            // 2400/3=800, times 1.24 = 992.
            wl.width = (int) ((this.getResources().getDisplayMetrics().widthPixels / 3) * 2.5);
            wl.height = (int) ((this.getResources().getDisplayMetrics().heightPixels / 3) * 1.24);
        }
        window.setAttributes(wl);
        //布局内容
        setContentView(ResourceUtils.getLayoutId(this, "s_login_activity"));

        // The flags must be read before the View-init calls below, because UserLoginView,
        // PhoenLoginView and OneView branch on them.
        sp = getSharedPreferences("scc_yinsi_info", Context.MODE_PRIVATE);
        User_login_yinsi_boo = sp.getBoolean(User_login_yinsi, false);
        Phone_login_yinsi_boo = sp.getBoolean(Phone_login_yinsi, false);
        Zhuce_login_yinsi_boo = sp.getBoolean(Zhuce_login_yinsi, false);

        //账号登录
        UserLoginView();
        //手机号登录
        PhoenLoginView();
        //注册
        RegisterView();
        //一键
        OneView();
        //修改密码
        ChangePswView();

        // Runs after UserLoginView because it writes into sc_user_login_name and
        // sc_user_login_psw, which that method looks up.
        initOldUserData();

        // SConsts.toAli picks the first panel. The two back buttons set it to 0 or 1 before
        // finishing, so the next launch reopens the same panel.
        if (SConsts.toAli == 0) {
            sc_user_login_LL.setVisibility(View.VISIBLE);
        } else {
            sc_phone_login_LL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        //账号登录
        {
            // The five brace blocks are checked one after another for every click. Each id matches
            // at most one branch, so a click runs a single action and falls through the rest.
            if (v.getId() == ResourceUtils.getId(this, "sc_user_login_back")) {
                //返回
                SConsts.toAli = 0;
                hideAllLL();
                // Hands control back to ElvoViaManage.AlLogin before closing. This button is only
                // visible when ElvoViaCenterSDK.openYJSW_Login is set.
                ElvoViaManage.getInstance().AlLogin();
                this.finish();
            } else if (v.getId() == ResourceUtils.getId(this, "sc_user_login_register_tv")) {
                //跳转至注册页面
                hideAllLL();
                sc_register_LL.setVisibility(View.VISIBLE);
            } else if (v.getId() == ResourceUtils.getId(this, "sc_user_login_change_psw_tv")) {
                //跳转至修改密码页面
                hideAllLL();
                sc_change_psw_LL.setVisibility(View.VISIBLE);
            } else if (v.getId() == ResourceUtils.getId(this, "sc_user_login_phone_btn")) {
                hideAllLL();
                sc_phone_login_LL.setVisibility(View.VISIBLE);
            } else if (v.getId() == ResourceUtils.getId(this, "sc_user_login_one_register_btn")) {
                hideAllLL();
                sc_register_LL.setVisibility(View.VISIBLE);
            } else if (v.getId() == ResourceUtils.getId(this, "sc_user_login_hidepsw")) {
                //显示隐藏密码
                if (isShowPWS_Ulogin) {
                    // The image and the transformation method flip together, so the eye icon
                    // always matches whether the text is masked.
                    isShowPWS_Ulogin = false;
                    sc_user_login_hidepsw.setImageResource(ResourceUtils.getMipmapId(this, "sc_hide_psw"));
                    sc_user_login_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isShowPWS_Ulogin = true;
                    sc_user_login_hidepsw.setImageResource(ResourceUtils.getMipmapId(this, "sc_show_psw"));
                    sc_user_login_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            } else if (v.getId() == ResourceUtils.getId(this, "sc_user_login_gou")) {
                //勾选用户协议与隐私协议
                if (isagree_login) {
                    // commit() writes the flag synchronously, so the choice survives even if the
                    // activity is killed right after the tap.
                    isagree_login = false;
                    sc_user_login_gou.setImageResource(ResourceUtils.getMipmapId(this, "sc_noagree"));
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean(User_login_yinsi, false);
                    editor.commit();
                } else {
                    isagree_login = true;
                    sc_user_login_gou.setImageResource(ResourceUtils.getMipmapId(this, "sc_agree"));
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean(User_login_yinsi, true);
                    editor.commit();
                }
            } else if (v.getId() == ResourceUtils.getId(this, "sc_user_login_btn")) {
                //账号密码登录
                String user = sc_user_login_name.getText().toString().trim();
                // Both fields are trimmed here, and UserLogin validates the trimmed values.
                String psw = sc_user_login_psw.getText().toString().trim();
                UserLogin(sc_user_login_btn, user, psw);
            } else if (v.getId() == ResourceUtils.getId(this, "sc_user_login_tap_btn")) {
                // Login continues in ElvoViaVTap. When the user comes back with SConsts.isTapLogin
                // set, onResume closes this activity.
                ElvoViaVTap.getInstance().login();
            } else if (v.getId() == ResourceUtils.getId(this, "sc_user_login_slices")) {
                startActivity(new Intent(this, SlicesSccActivity.class));
            }
        }
        //手机号登录
        {
            if (v.getId() == ResourceUtils.getId(this, "sc_phone_login_back")) {
                // Remembers the phone panel so onCreate opens it first next time, mirroring the
                // account back button.
                SConsts.toAli = 1;
                hideAllLL();
                ElvoViaManage.getInstance().AlLogin();
                this.finish();
            } else if (v.getId() == ResourceUtils.getId(this, "sc_phone_login_code_btn")) {
                getPhoneLoginCode();
            } else if (v.getId() == ResourceUtils.getId(this, "sc_phone_login_btn")) {
                // Unlike the account flow, the agreement gate runs before any field validation, so
                // an unchecked box never shows a format toast.
                if (isagree_phone_login) {
                    PhoneLogin(sc_phone_login_btn);
                } else {
                    Toast.makeText(this, "请先确认 用户协议 与 隐私政策。", Toast.LENGTH_LONG).show();
                }
            } else if (v.getId() == ResourceUtils.getId(this, "sc_phone_login_gou")) {
                //勾选用户协议与隐私协议
                if (isagree_phone_login) {
                    isagree_phone_login = false;
                    sc_phone_login_gou.setImageResource(ResourceUtils.getMipmapId(this, "sc_noagree"));
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean(Phone_login_yinsi, false);
                    editor.commit();
                } else {
                    isagree_phone_login = true;
                    sc_phone_login_gou.setImageResource(ResourceUtils.getMipmapId(this, "sc_agree"));
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean(Phone_login_yinsi, true);
                    editor.commit();
                }
            } else if (v.getId() == ResourceUtils.getId(this, "sc_phone_login_user_btn")) {
                hideAllLL();
                sc_user_login_LL.setVisibility(View.VISIBLE);
            } else if (v.getId() == ResourceUtils.getId(this, "sc_phone_login_one_register_btn")) {
                hideAllLL();
                sc_register_LL.setVisibility(View.VISIBLE);
            } else if (v.getId() == ResourceUtils.getId(this, "sc_phone_login_tap_btn")) {
                ElvoViaVTap.getInstance().login();
            } else if (v.getId() == ResourceUtils.getId(this, "sc_phone_login_slices")) {
                startActivity(new Intent(this, SlicesSccActivity.class));
            }
        }
        //注册页面
        {
            if (v.getId() == ResourceUtils.getId(this, "sc_register_back")) {
                // Leaving registration clears its inputs and unticks its agreement. The flag is
                // reset but the password field's transformation method is left unchanged.
                isRegisterGou = false;
                sc_register_gou.setImageResource(ResourceUtils.getMipmapId(this, "sc_noagree"));
                //跳转至登录页面
                hideAllLL();
                sc_user_login_LL.setVisibility(View.VISIBLE);
                sc_register_name.setText("");
                sc_register_psw.setText("");
                isRegisterPswYan = false;
            } else if (v.getId() == ResourceUtils.getId(this, "sc_register_gou")) {
                //勾选用户协议与隐私协议
                if (isRegisterGou) {
                    // The registration agreement lives only in isRegisterGou and is never written
                    // to preferences, so it starts unchecked on every launch.
                    isRegisterGou = false;
                    sc_register_gou.setImageResource(ResourceUtils.getMipmapId(this, "sc_noagree"));
                } else {
                    isRegisterGou = true;
                    sc_register_gou.setImageResource(ResourceUtils.getMipmapId(this, "sc_agree"));
                }
            } else if (v.getId() == ResourceUtils.getId(this, "sc_register_psw_yan")) {
                if (isRegisterPswYan) {
                    isRegisterPswYan = false;
                    sc_register_psw_yan.setImageResource(ResourceUtils.getMipmapId(this, "sc_hide_psw"));
                    sc_register_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isRegisterPswYan = true;
                    sc_register_psw_yan.setImageResource(ResourceUtils.getMipmapId(this, "sc_show_psw"));
                    sc_register_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            } else if (v.getId() == ResourceUtils.getId(this, "sc_register_btn")) {
                // Only the agreement is checked here. Name and password rules are applied inside
                // OneRegisterUser.
                if (isRegisterGou) {
                    String user = sc_register_name.getText().toString().trim();
                    String psw = sc_register_psw.getText().toString().trim();
                    OneRegisterUser(sc_register_btn, user, psw);
                } else {
                    Toast.makeText(this, "请先确认 用户协议 与 隐私政策。", Toast.LENGTH_LONG).show();
                }
            } else if (v.getId() == ResourceUtils.getId(this, "sc_register_slices")) {
                startActivity(new Intent(this, SlicesSccActivity.class));
            } else if (v.getId() == ResourceUtils.getId(this, "sc_one_slices")) {
                startActivity(new Intent(this, SlicesSccActivity.class));
            }
        }
        //注册成功
        {
            if (v.getId() == ResourceUtils.getId(this, "sc_reg_tishi_back")) {
                // Clears the displayed account credentials before leaving the success panel.
                sc_one_name.setText("");
                sc_one_psw.setText("");
                Window window = this.getWindow();
                // Reapplies the same size formula as onCreate, using the current orientation,
                // before the login panel is shown again.
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.gravity = Gravity.CENTER;
                //判断横竖屏
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                    wl.width = (int) ((this.getResources().getDisplayMetrics().widthPixels / 6) * 2.5);
                    wl.height = (int) ((this.getResources().getDisplayMetrics().heightPixels / 3) * 2.6);
                } else {
                    wl.width = (int) ((this.getResources().getDisplayMetrics().widthPixels / 3) * 2.5);
                    wl.height = (int) ((this.getResources().getDisplayMetrics().heightPixels / 3) * 1.24);
                }
                window.setAttributes(wl);
                hideAllLL();
                // toReg decides which login panel comes back after the success panel.
                if (toReg == 0) {
                    sc_user_login_LL.setVisibility(View.VISIBLE);
                } else {
                    sc_phone_login_LL.setVisibility(View.VISIBLE);
                }
            } else if (v.getId() == ResourceUtils.getId(this, "sc_reg_tishi_btn")) {

                // An early return, rather than an else branch, keeps the registration call below
                // reachable only after agreement.
                if (!isagree_zhuce) {
                    Toast.makeText(this, "请先确认 用户协议 与 隐私政策。", Toast.LENGTH_LONG).show();
                    return;
                }
                String user = sc_one_name.getText().toString().trim();
                String psw = sc_one_psw.getText().toString().trim();
                // Registers with whatever name and password are currently shown in the sc_one
                // fields, going through the same validation as the register panel.
                OneRegisterUser(sc_reg_tishi_btn, user, psw);

            } else if (v.getId() == ResourceUtils.getId(this, "sc_reg_tishi_gou")) {
                //勾选用户协议与隐私协议
                if (isagree_zhuce) {
                    isagree_zhuce = false;
                    sc_reg_tishi_gou.setImageResource(ResourceUtils.getMipmapId(this, "sc_noagree"));
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean(Zhuce_login_yinsi, false);
                    editor.commit();
                } else {
                    isagree_zhuce = true;
                    sc_reg_tishi_gou.setImageResource(ResourceUtils.getMipmapId(this, "sc_agree"));
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean(Zhuce_login_yinsi, true);
                    editor.commit();
                }
            } else if (v.getId() == ResourceUtils.getId(this, "sc_one_back")) {
                // Goes back to the account panel without clearing sc_one_name or sc_one_psw,
                // unlike sc_reg_tishi_back.
                hideAllLL();
                sc_user_login_LL.setVisibility(View.VISIBLE);
            } else if (v.getId() == ResourceUtils.getId(this, "sc_one_enter")) {
                String user = sc_one_name.getText().toString().trim();
                String psw = sc_one_psw.getText().toString().trim();
                // OneLogin skips the agreement check that UserLogin applies, so entering from this
                // panel logs in directly after format validation.
                OneLogin(sc_one_enter, user, psw);
            } else if (v.getId() == ResourceUtils.getId(this, "sc_one_bang")) {
                // Delegates phone binding to ElvoViaManage. This activity stays open.
                ElvoViaManage.getInstance().showBangPhone();
            } else if (v.getId() == ResourceUtils.getId(this, "sc_reg_tishi_slices")) {
                startActivity(new Intent(this, SlicesSccActivity.class));
            }
        }
        //修改密码
        {
            if (v.getId() == ResourceUtils.getId(this, "sc_change_psw_back")) {
                hideAllLL();
                sc_user_login_LL.setVisibility(View.VISIBLE);
                // Resets the eye flag and icon, but sc_change_psw_et keeps its current
                // transformation method.
                isChangeYan = false;
                sc_change_psw_yan.setImageResource(ResourceUtils.getMipmapId(this, "sc_hide_psw"));
                sc_change_psw_phone_et.setText("");
                sc_change_psw_code_et.setText("");
                sc_change_psw_et.setText("");
            } else if (v.getId() == ResourceUtils.getId(this, "sc_change_psw_code_btn")) {
                getChangePwsCode();
            } else if (v.getId() == ResourceUtils.getId(this, "sc_change_psw_yan")) {
                if (isChangeYan) {
                    isChangeYan = false;
                    sc_change_psw_yan.setImageResource(ResourceUtils.getMipmapId(this, "sc_hide_psw"));
                    sc_change_psw_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isChangeYan = true;
                    sc_change_psw_yan.setImageResource(ResourceUtils.getMipmapId(this, "sc_show_psw"));
                    sc_change_psw_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            } else if (v.getId() == ResourceUtils.getId(this, "sc_change_psw_btn")) {
                // The change-password flow has two steps: upChangePwsCode verifies the SMS code
                // and only then calls changePWS with the same button.
                upChangePwsCode(sc_change_psw_btn);
            } else if (v.getId() == ResourceUtils.getId(this, "sc_change_psw_slices")) {
                startActivity(new Intent(this, SlicesSccActivity.class));
            }
        }
    }

    /**
     * Every panel switch calls this first and then shows one panel, so at most one panel is
     * visible. It dereferences all six panel fields, so every View-init method must have run.
     */
    private void hideAllLL() {
        sc_user_login_LL.setVisibility(View.GONE);
        sc_phone_login_LL.setVisibility(View.GONE);
        {
            sc_register_LL.setVisibility(View.GONE);
            sc_reg_tishi_LL.setVisibility(View.GONE);
            sc_one_LL.setVisibility(View.GONE);
        }
        sc_change_psw_LL.setVisibility(View.GONE);
    }

    /**
     * Binds the account panel's views and click listeners, then applies the back-button, agreement
     * and tap-login visibility rules.
     */
    private void UserLoginView() {
        sc_user_login_LL = findViewById(ResourceUtils.getId(this, "sc_user_login_LL"));

        sc_user_login_back = findViewById(ResourceUtils.getId(this, "sc_user_login_back"));
        sc_user_login_back.setOnClickListener(this);
        sc_user_login_slices = findViewById(ResourceUtils.getId(this, "sc_user_login_slices"));
        sc_user_login_slices.setOnClickListener(this);
        sc_user_login_name = findViewById(ResourceUtils.getId(this, "sc_user_login_name"));
        sc_user_login_psw = findViewById(ResourceUtils.getId(this, "sc_user_login_psw"));
        sc_user_login_hidepsw = findViewById(ResourceUtils.getId(this, "sc_user_login_hidepsw"));
        sc_user_login_hidepsw.setOnClickListener(this);
        sc_user_login_register_tv = findViewById(ResourceUtils.getId(this, "sc_user_login_register_tv"));
        sc_user_login_register_tv.setOnClickListener(this);
        sc_user_login_change_psw_tv = findViewById(ResourceUtils.getId(this, "sc_user_login_change_psw_tv"));
        sc_user_login_change_psw_tv.setOnClickListener(this);
        sc_user_login_btn = findViewById(ResourceUtils.getId(this, "sc_user_login_btn"));
        sc_user_login_btn.setOnClickListener(this);
        sc_user_login_gou = findViewById(ResourceUtils.getId(this, "sc_user_login_gou"));
        sc_user_login_gou.setOnClickListener(this);
        sc_user_login_xiyi = findViewById(ResourceUtils.getId(this, "sc_user_login_xiyi"));
        sc_user_login_phone_btn = findViewById(ResourceUtils.getId(this, "sc_user_login_phone_btn"));
        sc_user_login_phone_btn.setOnClickListener(this);
        sc_user_login_one_register_btn = findViewById(ResourceUtils.getId(this, "sc_user_login_one_register_btn"));
        sc_user_login_one_register_btn.setOnClickListener(this);
        //tap
        sc_user_login_tap_btn_LL = findViewById(ResourceUtils.getId(this, "sc_user_login_tap_btn_LL"));
        sc_user_login_tap_btn = findViewById(ResourceUtils.getId(this, "sc_user_login_tap_btn"));
        sc_user_login_tap_btn.setOnClickListener(this);

        // The back arrow appears only when the SDK flag allows returning to ElvoViaManage.AlLogin.
        // Otherwise the user cannot leave, because onBackPressed is empty.
        if (ElvoViaCenterSDK.openYJSW_Login) {
            sc_user_login_back.setVisibility(View.VISIBLE);
        } else {
            sc_user_login_back.setVisibility(View.GONE);
        }

        // Restores both the checkbox image and isagree_login from the saved flag, so the UI and
        // the login gate stay consistent.
        if (User_login_yinsi_boo) {
            isagree_login = true;
            sc_user_login_gou.setImageResource(ResourceUtils.getMipmapId(this, "sc_agree"));
        } else {
            isagree_login = false;
            sc_user_login_gou.setImageResource(ResourceUtils.getMipmapId(this, "sc_noagree"));
        }
        //判断是否开启tap
        if (!ElvoViaVTap.isOpenTap) {
            // Hides the whole tap-login row, not just the icon, when ElvoViaVTap.isOpenTap is
            // false.
            sc_user_login_tap_btn_LL.setVisibility(View.GONE);
        } else {
            sc_user_login_tap_btn_LL.setVisibility(View.VISIBLE);
        }

        // Builds the clickable agreement text under the account form.
        initText(this, sc_user_login_xiyi);
    }

    /**
     * Same wiring pattern as UserLoginView, applied to the phone-code panel and its saved
     * agreement flag.
     */
    private void PhoenLoginView() {
        sc_phone_login_LL = findViewById(ResourceUtils.getId(this, "sc_phone_login_LL"));

        sc_phone_login_back = findViewById(ResourceUtils.getId(this, "sc_phone_login_back"));
        sc_phone_login_back.setOnClickListener(this);
        sc_phone_login_slices = findViewById(ResourceUtils.getId(this, "sc_phone_login_slices"));
        sc_phone_login_slices.setOnClickListener(this);
        sc_phone_login_num = findViewById(ResourceUtils.getId(this, "sc_phone_login_num"));
        sc_phone_login_code = findViewById(ResourceUtils.getId(this, "sc_phone_login_code"));
        sc_phone_login_code_btn = findViewById(ResourceUtils.getId(this, "sc_phone_login_code_btn"));
        sc_phone_login_code_btn.setOnClickListener(this);
        sc_phone_login_code_tv = findViewById(ResourceUtils.getId(this, "sc_phone_login_code_tv"));
        sc_phone_login_btn = findViewById(ResourceUtils.getId(this, "sc_phone_login_btn"));
        sc_phone_login_btn.setOnClickListener(this);
        sc_phone_login_gou = findViewById(ResourceUtils.getId(this, "sc_phone_login_gou"));
        sc_phone_login_gou.setOnClickListener(this);
        sc_phone_login_xieyi = findViewById(ResourceUtils.getId(this, "sc_phone_login_xieyi"));
        sc_phone_login_user_btn = findViewById(ResourceUtils.getId(this, "sc_phone_login_user_btn"));
        sc_phone_login_user_btn.setOnClickListener(this);
        sc_phone_login_one_register_btn = findViewById(ResourceUtils.getId(this, "sc_phone_login_one_register_btn"));
        sc_phone_login_one_register_btn.setOnClickListener(this);
        //tap
        sc_phone_login_tap_btn_LL = findViewById(ResourceUtils.getId(this, "sc_phone_login_tap_btn_LL"));
        sc_phone_login_tap_btn = findViewById(ResourceUtils.getId(this, "sc_phone_login_tap_btn"));
        sc_phone_login_tap_btn.setOnClickListener(this);
        // Shares the openYJSW_Login rule with the account panel, so both back arrows appear or
        // hide together.
        if (ElvoViaCenterSDK.openYJSW_Login) {
            sc_phone_login_back.setVisibility(View.VISIBLE);
        } else {
            sc_phone_login_back.setVisibility(View.GONE);
        }

        // Syncs isagree_phone_login and its checkbox image from the saved preference.
        if (Phone_login_yinsi_boo) {
            isagree_phone_login = true;
            sc_phone_login_gou.setImageResource(ResourceUtils.getMipmapId(this, "sc_agree"));
        } else {
            isagree_phone_login = false;
            sc_phone_login_gou.setImageResource(ResourceUtils.getMipmapId(this, "sc_noagree"));
        }

        //判断是否开启tap
        if (!ElvoViaVTap.isOpenTap) {
            sc_phone_login_tap_btn_LL.setVisibility(View.GONE);
        } else {
            sc_phone_login_tap_btn_LL.setVisibility(View.VISIBLE);
        }

        initText(this, sc_phone_login_xieyi);
    }

    //注册
    private void RegisterView() {
        // Wires the registration panel. It has no tap row and no saved agreement flag, so its
        // checkbox always starts unticked.
        sc_register_LL = findViewById(ResourceUtils.getId(this, "sc_register_LL"));

        sc_register_back = findViewById(ResourceUtils.getId(this, "sc_register_back"));
        sc_register_back.setOnClickListener(this);
        sc_register_slices = findViewById(ResourceUtils.getId(this, "sc_register_slices"));
        sc_register_slices.setOnClickListener(this);
        sc_register_name = findViewById(ResourceUtils.getId(this, "sc_register_name"));
        sc_register_psw = findViewById(ResourceUtils.getId(this, "sc_register_psw"));
        sc_register_psw_yan = findViewById(ResourceUtils.getId(this, "sc_register_psw_yan"));
        sc_register_psw_yan.setOnClickListener(this);
        sc_register_btn = findViewById(ResourceUtils.getId(this, "sc_register_btn"));
        sc_register_btn.setOnClickListener(this);
        sc_register_gou = findViewById(ResourceUtils.getId(this, "sc_register_gou"));
        sc_register_gou.setOnClickListener(this);
        sc_register_xieyi = findViewById(ResourceUtils.getId(this, "sc_register_xieyi"));
        initText(this, sc_register_xieyi);
    }

    //注册成功
    private void OneView() {
        // Wires two panels at once: the sc_reg_tishi panel, which has the saved agreement, and the
        // sc_one panel, which shows credentials plus enter and bind buttons.
        sc_reg_tishi_LL = findViewById(ResourceUtils.getId(this, "sc_reg_tishi_LL"));
        sc_reg_tishi_back = findViewById(ResourceUtils.getId(this, "sc_reg_tishi_back"));
        sc_reg_tishi_back.setOnClickListener(this);
        sc_reg_tishi_slices = findViewById(ResourceUtils.getId(this, "sc_reg_tishi_slices"));
        sc_reg_tishi_slices.setOnClickListener(this);
        sc_reg_tishi_btn = findViewById(ResourceUtils.getId(this, "sc_reg_tishi_btn"));
        sc_reg_tishi_btn.setOnClickListener(this);
        sc_reg_tishi_gou = findViewById(ResourceUtils.getId(this, "sc_reg_tishi_gou"));
        sc_reg_tishi_gou.setOnClickListener(this);
        sc_reg_tishi_xiyi = findViewById(ResourceUtils.getId(this, "sc_reg_tishi_xiyi"));

        // The sc_one panel shows the host app's icon in ac_one_image, loaded at the end of this
        // method.
        sc_one_LL = findViewById(ResourceUtils.getId(this, "sc_one_LL"));
        sc_one_back = findViewById(ResourceUtils.getId(this, "sc_one_back"));
        sc_one_back.setOnClickListener(this);
        sc_one_slices = findViewById(ResourceUtils.getId(this, "sc_one_slices"));
        sc_one_slices.setOnClickListener(this);

        ac_one_image = findViewById(ResourceUtils.getId(this, "ac_one_image"));
        sc_one_name = findViewById(ResourceUtils.getId(this, "sc_one_name"));
        sc_one_psw = findViewById(ResourceUtils.getId(this, "sc_one_psw"));
        sc_one_bang = findViewById(ResourceUtils.getId(this, "sc_one_bang"));
        sc_one_bang.setOnClickListener(this);
        sc_one_enter = findViewById(ResourceUtils.getId(this, "sc_one_enter"));
        sc_one_enter.setOnClickListener(this);

        initText(this, sc_reg_tishi_xiyi);

        if (Zhuce_login_yinsi_boo) {
            isagree_zhuce = true;
            sc_reg_tishi_gou.setImageResource(ResourceUtils.getMipmapId(this, "sc_agree"));
        } else {
            isagree_zhuce = false;
            sc_reg_tishi_gou.setImageResource(ResourceUtils.getMipmapId(this, "sc_noagree"));
        }
        // Looks up the host package's own icon. If the lookup throws, the drawable stays null and
        // ac_one_image is set to show nothing.
        PackageManager packageManager = getPackageManager();
        String packageName = getPackageName();
        Drawable imageDrawable = null;
        try {
            imageDrawable = packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ac_one_image.setImageDrawable(imageDrawable);
    }

    /**
     * Wires the change-password panel. The code button's label lives in a separate TextView, which
     * the countdown rewrites.
     */
    private void ChangePswView() {
        sc_change_psw_LL = findViewById(ResourceUtils.getId(this, "sc_change_psw_LL"));
        sc_change_psw_back = findViewById(ResourceUtils.getId(this, "sc_change_psw_back"));
        sc_change_psw_back.setOnClickListener(this);
        sc_change_psw_slices = findViewById(ResourceUtils.getId(this, "sc_change_psw_slices"));
        sc_change_psw_slices.setOnClickListener(this);
        sc_change_psw_phone_et = findViewById(ResourceUtils.getId(this, "sc_change_psw_phone_et"));
        sc_change_psw_code_et = findViewById(ResourceUtils.getId(this, "sc_change_psw_code_et"));
        sc_change_psw_code_btn = findViewById(ResourceUtils.getId(this, "sc_change_psw_code_btn"));
        sc_change_psw_code_btn.setOnClickListener(this);
        sc_change_psw_code_btn_tv = findViewById(ResourceUtils.getId(this, "sc_change_psw_code_btn_tv"));
        sc_change_psw_et = findViewById(ResourceUtils.getId(this, "sc_change_psw_et"));
        sc_change_psw_yan = findViewById(ResourceUtils.getId(this, "sc_change_psw_yan"));
        sc_change_psw_yan.setOnClickListener(this);
        sc_change_psw_btn = findViewById(ResourceUtils.getId(this, "sc_change_psw_btn"));
        sc_change_psw_btn.setOnClickListener(this);
    }

    /**
     * 登录接口
     */
    private void UserLogin(View view, String user, String psw) {
        //用户名是否符合要求
        if (!FormVerifyUtils.checkUserName(user)) {
            // Checks run in this order: user name format, then password format, then agreement.
            // The first failure shows its toast and returns.
            Toast.makeText(this, "请输入6-15位用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!FormVerifyUtils.checkPassword(psw)) {
            Toast.makeText(this, "请输入6-30位密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the agreement check, so it is already true even when the agreement toast
        // stops the login.
        SConsts.IS_REMEMBER_PASSWORD = true;

        if (isagree_login) {
            //优先用token登录
            String token = "";
            // Decides between token login and password login by searching the saved users.
            boolean toke_is_haved = false;
            ArrayList<SCUserBean> userBeanList = ElvoViaManage.getInstance().getUser();
            if (userBeanList.size() > 0) {
                for (SCUserBean userBean : userBeanList) {
                    // Token login needs three things together: a matching saved name, a non-empty
                    // saved token, and a password field holding the "SCSDKPWD" sentinel that
                    // initOldUserData writes. A typed real password always goes to doLogin. If
                    // several entries match, the last one's token wins.
                    if (userBean.getUserName().equals(user) && !StringUtils.isEmpty(userBean.getToken()) && TextUtils.equals(psw, "SCSDKPWD")) {
                        toke_is_haved = true;
                        token = userBean.getToken();
                    }
                }
            }
            // LOGIN_USERNAME is set here because doTokenVerify does not set it itself, while
            // doLogin does.
            if (toke_is_haved) {
                SConsts.LOGIN_USERNAME = user;
                doTokenVerify(token, view);
            } else {
                doLogin(user, psw, view);
            }
        } else {
            Toast.makeText(this, "请先确认 用户协议 与 隐私政策。", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 登录接口
     */
    private void OneLogin(View view, String user, String psw) {
        //用户名是否符合要求
        if (!FormVerifyUtils.checkUserName(user)) {
            Toast.makeText(this, "请输入6-15位用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!FormVerifyUtils.checkPassword(psw)) {
            Toast.makeText(this, "请输入6-30位密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Same token-or-password choice as UserLogin but with no agreement gate, because the
        // caller is the post-registration panel.
        SConsts.IS_REMEMBER_PASSWORD = true;
        String token = "";
        boolean toke_is_haved = false;
        ArrayList<SCUserBean> userBeanList = ElvoViaManage.getInstance().getUser();
        if (userBeanList.size() > 0) {
            for (SCUserBean userBean : userBeanList) {
                if (userBean.getUserName().equals(user) && !StringUtils.isEmpty(userBean.getToken()) && TextUtils.equals(psw, "SCSDKPWD")) {
                    toke_is_haved = true;
                    token = userBean.getToken();
                }
            }
        }
        if (toke_is_haved) {
            SConsts.LOGIN_USERNAME = user;
            doTokenVerify(token, view);
        } else {
            doLogin(user, psw, view);
        }
    }

    /**
     * Sends only the saved token to SCCApi.TOKEN_VERIFY through LoginSccTask, passing mode value
     * 1.
     */
    private void doTokenVerify(String token, final View view) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);

        // The button is captured as final so EnbleClick can disable or re-enable exactly the
        // control that started the request.
        LoginSccTask task = new LoginSccTask(this, SCCApi.TOKEN_VERIFY, params, 1, new OnEnbleClickListener() {
            @Override
            public void EnbleClick(Boolean isEnble) {
                view.setEnabled(isEnble);
            }

            @Override
            public void FinishClick(SCUserBean userBean, String token, JSONObject obj) {
                LoginSccActivity.this.finish();
            }
        });
        task.start();
    }

    /**
     * Password login. It uses the task constructor without a mode value, unlike the token, phone
     * and registration calls.
     */
    private void doLogin(String user, String psw, final View view) {
        Map<String, String> params = new HashMap<>();
        // Set before the request, so SConsts holds the attempted name even if the login then
        // fails.
        SConsts.LOGIN_USERNAME = user;
        params.put("userName", user.trim());
        params.put("password", psw.trim());
        // Only logs the OAID. The request parameters are limited to userName and password.
        SCCLogger.i("getOAID-------------->" + ElvoViaCenterSDK.cnOaid);
        LoginSccTask task = new LoginSccTask(this, SCCApi.LOGIN, params, new OnEnbleClickListener() {
            @Override
            public void EnbleClick(Boolean isEnble) {
                view.setEnabled(isEnble);
            }

            @Override
            public void FinishClick(SCUserBean userBean, String token, JSONObject obj) {
                LoginSccActivity.this.finish();
            }
        });
        task.start();
    }

    /**
     * 获取登录验证码
     */
    private void getPhoneLoginCode() {
        // Requests an SMS login code. The number must pass FormVerifyUtils.checkMobile before
        // anything is sent or the timer starts.
        String phone = sc_phone_login_num.getText().toString();
        if (!FormVerifyUtils.checkMobile(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Map<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("gameId", ElvoViaCenterSDK.getAppId() + "");
            params.put("udid", ElvoViaCenterSDK.getUDID());

            SCCLogger.d("开始获取验证码=====");
            // The post is asynchronous and its callback only logs, so a failed request does not
            // stop the countdown below.
            SCCHttpUtils.post(SCCApi.AUTH_CODE, params, new SCCHttpListener() {
                @Override
                public void onSuccess(JSONObject jsonObject, String msg) {
                    SCCLogger.d("获取验证码=====" + jsonObject.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Disabling the button for the countdown blocks a second request and a second overlapping
        // timer.
        sc_phone_login_code_btn.setEnabled(false);
        // Runs for 60 s with 1 s ticks. With 59999 ms left, onTick shows 59999/1000 = "59s".
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sc_phone_login_code_tv.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                sc_phone_login_code_btn.setEnabled(true);
                sc_phone_login_code_tv.setText("获取验证码");
                // Nulls the field so a later click builds a new timer and onDestroy has nothing to
                // cancel.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        };
        timer.start();
    }

    /**
     * 用户手机号登录
     */
    private void PhoneLogin(final View view) {
        // Both inputs are trimmed before validation. The code is only checked for being non-empty,
        // and the server judges whether it is correct.
        String phone = sc_phone_login_num.getText().toString().trim();
        String code = sc_phone_login_code.getText().toString().trim();

        if (!FormVerifyUtils.checkMobile(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码!", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("vcode", code);
        params.put("gameId", ElvoViaCenterSDK.getAppId() + "");
        params.put("cid", ElvoViaCenterSDK.getChannelId() + "");

        // Phone login or registration goes through LoginSccTask with mode value 0, sending the
        // game and channel ids along with the number and code.
        LoginSccTask task = new LoginSccTask(this, SCCApi.PHONE_REG_LOGIN, params, 0, new OnEnbleClickListener() {
            @Override
            public void EnbleClick(Boolean isEnble) {
                // Saves the number under SConsts.isPhoneSP every time the task toggles the button,
                // re-reading the field at that moment.
                SpUtil.getInstance().putString(SConsts.isPhoneSP, sc_phone_login_num.getText().toString());
                view.setEnabled(isEnble);
            }

            @Override
            public void FinishClick(final SCUserBean userBean, final String token, final JSONObject obj) {
                LoginSccActivity.this.finish();
            }
        });
        task.start();
    }

    /**
     * 用户注册
     */
    private void OneRegisterUser(View view, String reg_user, String reg_psw) {
        // Registration validation has four steps and stops at the first failure: length rule,
        // allowed name characters, password length, then alphanumeric-only password.
        if (!FormVerifyUtils.checkUserName(reg_user)) {
            Toast.makeText(this, "请输入6-15位用户名", Toast.LENGTH_SHORT).show();
            return;
        }

        // Names may contain only letters, digits and , _ @ . - in any order. For example "abc_123"
        // passes and "abc#123" fails.
        String regString = "[A-Za-z0-9,_@\\.-]+";
        Pattern pattern = Pattern.compile(regString);
        java.util.regex.Matcher matcher = pattern.matcher(reg_user);
        if (!matcher.matches()) {
            Toast.makeText(this, "账号包含不合法字符", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!FormVerifyUtils.checkPassword(reg_psw)) {
            Toast.makeText(this, "请输入6-30位密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Passwords must be letters and digits only. For example "pass1234" passes and "pass!234"
        // fails.
        String regpswString = "[A-Za-z0-9]+";
        Pattern pswpattern = Pattern.compile(regpswString);
        java.util.regex.Matcher pswmatcher = pswpattern.matcher(reg_psw);
        if (!pswmatcher.matches()) {
            Toast.makeText(this, "密码不能包含特殊字符", Toast.LENGTH_SHORT).show();
            return;
        }

        doReg(reg_user, reg_psw, view);
    }

    /**
     * Sends the registration through LoginSccTask with mode value 2 and adds an emulator flag.
     */
    private void doReg(String reg_user, final String reg_psw, final View view) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", reg_user);
        params.put("password", reg_psw);
        // "1" when SimulatorTool reports an emulator for mContext with argument 0, otherwise "0".
        if (SimulatorTool.instance().simulator(mContext, 0)) {
            params.put("simulator", "1");
        } else {
            params.put("simulator", "0");
        }
        // As in the other flows, the listener toggles the triggering button and finishes the
        // activity when FinishClick arrives.
        LoginSccTask task = new LoginSccTask(this, SCCApi.REG, params, 2, new OnEnbleClickListener() {
            @Override
            public void EnbleClick(Boolean isEnble) {
                view.setEnabled(isEnble);
            }

            @Override
            public void FinishClick(final SCUserBean userBean, final String token, final JSONObject obj) {
                LoginSccActivity.this.finish();
            }
        });
        task.start();
        // Kept after start so the running registration task stays reachable from this activity.
        registerTask = task;
    }

    /**
     * Callbacks handed to LoginSccTask. EnbleClick receives the enabled state for the triggering
     * button, and FinishClick receives the user, token and response object.
     */
    public interface OnEnbleClickListener {
        void EnbleClick(Boolean isEnble);

        void FinishClick(SCUserBean userBean, String token, JSONObject obj);
    }

    /**
     * Saves the name, token and password through UtilTools, then captures the current window into
     * the gallery.
     */
    private void ScreenShot(final String user, String psw, final String token) {
        UtilTools.updateUserNameList(user);
        UtilTools.saveUserToken(user, token);
        UtilTools.saveUserPSW(user, psw);
        saveImageToGallery();
    }

    private void saveImageToGallery() {
        // The decor view holds the whole window, including the currently visible panel with its
        // shown credentials.
        View view = getWindow().getDecorView();
        // The bitmap takes the view's current size, so the window must already be laid out for a
        // useful capture.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        //沙盒文件
        String filePath = ElvoViaCenterSDK.getActivity().getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();

        SCCLogger.d("saveImageToGallery==" + filePath);
        // 首先保存图片
        File appDir = new File(filePath);
        if (!appDir.exists()) {
            SCCLogger.d("appDir=1=");
            appDir.mkdirs();
        }
        SCCLogger.d("appDir=2=");
        // The millisecond timestamp prefix, as in "<millis>view_screen.jpg", keeps successive
        // captures from overwriting each other.
        String fileName = System.currentTimeMillis() + "view_screen.jpg";
        File file = new File(appDir, fileName);
        try {
            // Quality 100 JPEG. A write failure is only printed, and the gallery step still runs
            // with the same file.
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 其次把文件插入到系统图库
        updatePhotoAlbum(this, file, fileName);

        // Logged once updatePhotoAlbum returns, whether or not the write and the insert succeeded.
        SCCLogger.d("截屏成功,请在相册目录下查看");
    }


    /**
     * 更新相册
     *
     * @param context   上下文
     * @param imageFile 图片文件
     * @param fileName  图片名称
     */
    public static void updatePhotoAlbum(Context context, File imageFile, String fileName) {
        // On Android 10 and later, files are added through a MediaStore insert plus a byte copy.
        // Earlier versions use insertImage and a scanner broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, getMimeType(imageFile));
            // RELATIVE_PATH places the copy under DCIM in shared storage, while the source file
            // stays in app storage.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null Uri means the MediaStore row was not created, so nothing is copied.
            if (uri == null) {
                return;
            }
            try (OutputStream outputStream = contentResolver.openOutputStream(uri);
                 FileInputStream fileInputStream = new FileInputStream(imageFile)) {
                // Copies the JPEG's bytes into the new MediaStore entry. Both streams close
                // through try-with-resources, even on failure.
                FileUtils.copy(fileInputStream, outputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            try {
                // fileName is used as the image title only on this pre-Android 10 path. The newer
                // path uses imageFile.getName().
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        imageFile.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // 最后通知图库更新
            Uri localUri = Uri.fromFile(imageFile);
            // Asks the media scanner to index the file so it shows up in gallery apps.
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
            context.sendBroadcast(localIntent);
        }

    }

    /**
     * 返回文件的MIME类型
     *
     * @param file File
     * @return 文件的MIME类型
     */
    public static String getMimeType(File file) {
        // Derives the type from the file name's extension through the JDK's map. For example
        // "x.jpg" gives "image/jpeg", and an unknown extension can give null.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        return fileNameMap.getContentTypeFor(file.getName());
    }

    /**
     * 获取修改密码验证码
     */
    private void getChangePwsCode() {
        // Same request-then-countdown pattern as getPhoneLoginCode, but only the mobile number is
        // sent, to the find-password SMS endpoint.
        String phone = sc_change_psw_phone_et.getText().toString().trim();
        if (!FormVerifyUtils.checkMobile(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Map<String, String> params = new HashMap<>();
            params.put("mobile", phone);

            SCCLogger.d("开始获取验证码=====");
            // Fire-and-forget: the success callback only logs, and the countdown starts whatever
            // the outcome.
            SCCHttpUtils.post(SCCApi.GET_FIND_PWS_SMS, params, new SCCHttpListener() {
                @Override
                public void onSuccess(JSONObject jsonObject, String msg) {
                    SCCLogger.d("获取验证码=====" + jsonObject.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keeps the code button disabled for the 60 s countdown, so repeat taps do nothing until
        // onFinish.
        sc_change_psw_code_btn.setEnabled(false);
        timerChangeCode = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sc_change_psw_code_btn_tv.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                sc_change_psw_code_btn.setEnabled(true);
                // Restores the shorter "获取" label used on this panel, not the phone panel's label.
                sc_change_psw_code_btn_tv.setText("获取");
                if (timerChangeCode != null) {
                    timerChangeCode.cancel();
                    timerChangeCode = null;
                }
            }
        };
        timerChangeCode.start();
    }

    /**
     * 提交修改密码验证码
     */
    private void upChangePwsCode(final View view) {
        // First step of password change: verifies the phone and SMS code with the server before
        // the new password is even read.
        String phone = sc_change_psw_phone_et.getText().toString().trim();
        String code = sc_change_psw_code_et.getText().toString().trim();

        if (!FormVerifyUtils.checkMobile(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码!", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The button stays disabled until a failure callback, an exception, or the end of
            // changePWS re-enables it.
            view.setEnabled(false);
            Map<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("vcode", code);
            SCCHttpUtils.post(SCCApi.UP_CHANGE_PWS_CODE, params, new SCCHttpListener() {
                @Override
                public void onSuccess(JSONObject jsonObject, String msg) {
                    // On success the uid from the "data" object goes into SConsts twice, as a
                    // string and as an int (default 0). changePWS's request carries only the
                    // password, and changePWS clears these values once it succeeds.
                    JSONObject obj = jsonObject.optJSONObject("data");
                    SConsts.CUR_UID = obj.optString("uid", "");
                    SConsts.LOGIN_USEID = obj.optInt("uid", 0);
                    // Chains straight into the second step, reusing the same button so its enabled
                    // state carries across both requests.
                    changePWS(view);
                }

                @Override
                public void onFailure(String code, String message) {
                    super.onFailure(code, message);
                    // Re-enables the button so the user can retry, and shows the server's message.
                    view.setEnabled(true);
                    Toast.makeText(LoginSccActivity.this, "提示:" + message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onExcetion(String msg) {
                    super.onExcetion(msg);
                    view.setEnabled(true);
                    Toast.makeText(LoginSccActivity.this, "提示:" + msg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            view.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * 修改密码
     */
    private void changePWS(final View view) {
        // The new password is validated only here, after the SMS code has already been accepted. A
        // bad password re-enables the button and stops, and the next tap verifies the code again.
        String newpsw = sc_change_psw_et.getText().toString().trim();
        if (!FormVerifyUtils.checkPassword(newpsw)) {
            view.setEnabled(true);
            Toast.makeText(this, "请输入6-30位密码", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            view.setEnabled(false);
            Map<String, String> params = new HashMap<>();
            params.put("password", newpsw);
            // Posts only the new password to SCCApi.CHANGE_PWS_USER_ACCOUNT.
            SCCHttpUtils.post(SCCApi.CHANGE_PWS_USER_ACCOUNT, params, new SCCHttpListener() {
                @Override
                public void onSuccess(JSONObject jsonObject, String msg) {
                    Toast.makeText(LoginSccActivity.this, msg, Toast.LENGTH_SHORT).show();
                    // Clears the uid values set after code verification, then empties all three
                    // fields.
                    SConsts.CUR_UID = "";
                    SConsts.LOGIN_USEID = 0;
                    sc_change_psw_phone_et.setText("");
                    sc_change_psw_code_et.setText("");
                    sc_change_psw_et.setText("");
                    view.setEnabled(true);
                    // After a successful change, the user is returned to the account login panel.
                    hideAllLL();
                    sc_user_login_LL.setVisibility(View.VISIBLE);

                }

                @Override
                public void onFailure(String code, String message) {
                    super.onFailure(code, message);
                    view.setEnabled(true);
                    Toast.makeText(LoginSccActivity.this, "提示:" + message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onExcetion(String msg) {
                    super.onExcetion(msg);
                    view.setEnabled(true);
                    Toast.makeText(LoginSccActivity.this, "提示:" + msg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            view.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * 用户协议相关
     */
    public void initText(final Context context, TextView textView) {

        // The agreement and privacy page addresses are built per channel from SCC_GameCofigUtil
        // and opened in SCCWebViewActivity under the "urls" extra.
        final String SCCSWLoginXieByYinSi = "https://sdk.gamecenter.example//api/protocol_as_yinsi/" + SCC_GameCofigUtil.get_ELVOVIA_Channel(context) + ".do";
        final String SCCSWLoginXieByService = "https://sdk.gamecenter.example//api/protocol_as_user/" + SCC_GameCofigUtil.get_ELVOVIA_Channel(context) + ".do";

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Span offsets depend on this exact text. Indexes 7–12 are 《用户协议》 and 14–19 are 《隐私政策》, so
        // changing the wording means recomputing both ranges.
        builder.append("我以阅读并同意《用户协议》和《隐私政策》");
        ClickableSpan yinsiClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) { //点击事件
                Intent mIntent = new Intent(context, SCCWebViewActivity.class);
                mIntent.putExtra("urls", SCCSWLoginXieByYinSi);
                context.startActivity(mIntent);
            }
        };
        ForegroundColorSpan yinsiForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FDA863"));
        // End index 20 is exclusive, so the privacy link covers characters 14 through 19, both
        // brackets included.
        builder.setSpan(yinsiClickableSpan, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(yinsiForegroundColorSpan, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);


        ClickableSpan serviceClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) { //点击事件

                Intent mIntent = new Intent(context, SCCWebViewActivity.class);
                mIntent.putExtra("urls", SCCSWLoginXieByService);
                context.startActivity(mIntent);
            }
        };
        ForegroundColorSpan serviceForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FDA863"));
        // Range 7–13 (end exclusive) covers 《用户协议》. Character 13, 和, stays plain text.
        builder.setSpan(serviceClickableSpan, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(serviceForegroundColorSpan, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The second setText pushes the builder again now that it carries both link spans.
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        textView.setText(builder);

    }

    /**
     * 初始化老用户数据
     */
    private void initOldUserData() {
        // Prefills the account form from the first entry in ElvoViaManage's saved user list. An
        // empty list leaves both fields blank.
        if (ElvoViaManage.getInstance().getUser().size() > 0) {
            SCUserBean userBean = ElvoViaManage.getInstance().getUser().get(0);
            sc_user_login_name.setText(userBean.getUserName());
            if (!TextUtils.isEmpty(userBean.getToken())) {
                // Puts the sentinel in the password field when a token exists, which is exactly
                // the value UserLogin and OneLogin check to pick token login.
                sc_user_login_psw.setText("SCSDKPWD");
            }
        }
    }

    /**
     * Left empty so the system back key never closes the dialog. Only the panel back buttons or a
     * completed login finish it.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When a tap login has completed, returning to this activity closes it at once.
        if (SConsts.isTapLogin) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭时停掉验证码倒计时
        if (timer != null) {
            // Stops any countdown still running so its ticks do not update views of a destroyed
            // activity.
            timer.cancel();
        }
        if (timerChangeCode != null) {
            timerChangeCode.cancel();
        }
    }

}
