/*
 * Shows a centred dialog-style screen where the user enters a mobile number, requests an SMS code
 * and submits the number and code to bind the phone. onCreate sizes the window by orientation,
 * inflates the layout by resource name and routes the clickable views to onClick, which dispatches
 * on view id. getPhoneLoginCode posts the code request and starts a 60-second countdown kept in
 * the timer field. bindPhone posts the number and code and closes the screen on success. onDestroy
 * cancels any countdown still running so its ticks stop updating the views.
 */
package com.velvaro.sys.sdk.activity.n;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.FormVerifyUtils;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BangPhoneSccActivity extends Activity implements View.OnClickListener {
    private Activity mContext;
    private ImageView sc_bang_phone_back, sc_bang_phone_slices;
    private EditText sc_bang_phone_num, sc_bang_phone_code;
    private LinearLayout sc_bang_phone_code_btn, sc_bang_phone_btn, sc_bang_phone_retrurn_btn;
    private TextView sc_bang_phone_code_tv;
    /**
     * Null when no countdown is running; getPhoneLoginCode sets it, onFinish clears it, and
     * onDestroy cancels it if present.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Android requires this call before setContentView, which is why it comes ahead of the
        // layout inflation below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕常亮
        // hide status bar and navigation bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // 获取包含窗口本身属性的 LayoutParams(布局参数)
        Window window = this.getWindow();
        // The window is resized from screen pixels, so the screen floats as a box over the
        // previous activity rather than filling the display.
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.CENTER;
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            // Integer division runs before the multiply, e.g. 1920 px wide gives 1920/6=320, then
            // 320*2.5=800; a 1080 px height gives 360*2.6=936.
            p.width = (int) (this.getResources().getDisplayMetrics().widthPixels/6*2.5); //设置窗口宽高
            p.height = (int) (this.getResources().getDisplayMetrics().heightPixels/3*2.6);
        } else { // 竖屏
            // In portrait, e.g. 1080 px wide gives 360*2.5=900, and a 1920 px height gives
            // 640*1.24=793.6, truncated to 793.
            p.width = (int) (this.getResources().getDisplayMetrics().widthPixels/3*2.5); //设置窗口宽高
            p.height = (int) (this.getResources().getDisplayMetrics().heightPixels/3*1.24);
        }
        window.setAttributes(p);
        //加载布局
        this.setContentView(ResourceUtils.getLayoutId(this, "s_bang_phone_activity"));
        sc_bang_phone_back = this.findViewById(ResourceUtils.getId(this, "sc_bang_phone_back"));
        sc_bang_phone_back.setOnClickListener(this);
        sc_bang_phone_slices = this.findViewById(ResourceUtils.getId(this, "sc_bang_phone_slices"));
        sc_bang_phone_slices.setOnClickListener(this);
        sc_bang_phone_num = findViewById(ResourceUtils.getId(this,"sc_bang_phone_num"));
        sc_bang_phone_code = findViewById(ResourceUtils.getId(this,"sc_bang_phone_code"));

        sc_bang_phone_code_btn = findViewById(ResourceUtils.getId(this,"sc_bang_phone_code_btn"));
        sc_bang_phone_code_btn.setOnClickListener(this);

        sc_bang_phone_code_tv = findViewById(ResourceUtils.getId(this,"sc_bang_phone_code_tv"));

        sc_bang_phone_btn  = findViewById(ResourceUtils.getId(this,"sc_bang_phone_btn"));
        sc_bang_phone_btn.setOnClickListener(this);

        sc_bang_phone_retrurn_btn  = findViewById(ResourceUtils.getId(this,"sc_bang_phone_retrurn_btn"));
        sc_bang_phone_retrurn_btn.setOnClickListener(this);
    }
    @Override
    public void onBackPressed() {}
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭时停掉验证码倒计时
        if (timer != null) {
            timer.cancel();
        }
    }
    @Override
    public void onClick(View v) {
        // Each id is looked up by name again on every click and compared with the clicked view;
        // the back image and the return button both just finish.
        if(v.getId() == ResourceUtils.getId(this,"sc_bang_phone_back")){
            finish();
        }else if (v.getId() == ResourceUtils.getId(this,"sc_bang_phone_slices")){
            // The slices screen opens on top, and this screen stays underneath it.
            Intent intent = new Intent(BangPhoneSccActivity.this, SlicesSccActivity.class);
            startActivity(intent);
        }else if(v.getId() == ResourceUtils.getId(this,"sc_bang_phone_code_btn")){
            getPhoneLoginCode();
        }else if(v.getId() == ResourceUtils.getId(this,"sc_bang_phone_btn")){
            bindPhone(sc_bang_phone_btn);
        }else if(v.getId() == ResourceUtils.getId(this,"sc_bang_phone_retrurn_btn")){
            finish();
        }
    }

    private void getPhoneLoginCode(){
        String phone = sc_bang_phone_num.getText().toString();
        // An invalid number only shows a toast; no request is sent and no countdown starts.
        if (!FormVerifyUtils.checkMobile(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Map<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            // Concatenating with an empty string turns the numeric app id into the string value
            // the params map needs.
            params.put("gameId", "" + ElvoViaCenterSDK.getAppId());
            params.put("udid", ElvoViaCenterSDK.getUDID());
            SCCLogger.d("开始获取验证码=====");
            // The success handler only logs the response; failure callbacks keep SCCHttpListener's
            // default behaviour.
            SCCHttpUtils.post(SCCApi.AUTH_CODE, params, new SCCHttpListener() {
                @Override
                public void onSuccess(JSONObject jsonTT, String msg) {
                    SCCLogger.d("获取验证码====="+jsonTT.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The button is disabled and the countdown starts right after the request is issued,
        // without waiting for its response.
        sc_bang_phone_code_btn.setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // The remaining seconds are truncated, e.g. 59999 ms shows "59s".
                sc_bang_phone_code_tv.setText(millisUntilFinished / 1000 + "s");
            }
            public void onFinish() {
                sc_bang_phone_code_btn.setEnabled(true);
                sc_bang_phone_code_tv.setText("获取");
                // Clearing the field lets the next request create a fresh timer and stops
                // onDestroy from cancelling a finished one.
                if(timer!=null){
                    timer.cancel();
                    timer=null;
                }
            }
        }.start();

    }
    /**
     * The view passed in is the submit button; it stays disabled while the request runs and is
     * re-enabled by onFailure, onExcetion, onFinish or the catch block.
     */
    private void bindPhone(final View view){
        String phone = sc_bang_phone_num.getText().toString();
        String code = sc_bang_phone_code.getText().toString();
        if (!FormVerifyUtils.checkMobile(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only emptiness is checked here; whether the code is correct is decided by the server.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码!", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            view.setEnabled(false);
            Map<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("vcode", code);
            SCCLogger.d("开始获取验证码=====");
            SCCHttpUtils.post(SCCApi.BINGPHONE, params, new SCCHttpListener() {
                @Override
                public void onSuccess(JSONObject jsonTT, String msg) {
                    // Any success closes the screen; the response body is not read.
                    finish();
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
                @Override
                public void onFinish() {
                    super.onFinish();
                    view.setEnabled(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            view.setEnabled(true);
        }

    }
}
