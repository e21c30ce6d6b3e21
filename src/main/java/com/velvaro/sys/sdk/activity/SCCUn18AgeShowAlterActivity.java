/*
 * Shows an age-limit notice whose title and message come from the launching Intent, and whose
 * confirm button acts on the integer extra "value". A value of 0 or any value other than 2 or 3
 * ends the process. A value of 2 hands off to ElvoViaManage certification and closes the notice. A
 * value of 3 posts an age check: success closes the notice, while failure or the under-18 callback
 * logs out, destroys the SDK and exits. The switch-user button only raises the static
 * SConsts.H5WebViewLoginout flag and closes, so code elsewhere must read that flag to act on it.
 */
package com.velvaro.sys.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.ElvoViaManage;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.SCCUIUtils;

import org.json.JSONException;
import org.json.JSONObject;

import elvovia.android.support.v4.app.ActivityCompat;

public class SCCUn18AgeShowAlterActivity extends Activity implements View.OnClickListener{
    private LinearLayout scc_activity_un_18_btn ;
    private TextView scc_activity_un_18_title ;
    private TextView scc_activity_un_18_msg ;
    private LinearLayout scc_activity_un_18_switch_user;

    /**
     * Read from the "value" extra in onCreate. A missing extra yields 0, which makes the confirm
     * button quit the game.
     */
    private int value = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the navigation and status bars so the notice covers the screen without system
        // chrome.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        SCCUIUtils.setWindowSize(this);
        // The layout and view ids are looked up by name through ResourceUtils at runtime, so
        // renaming a resource breaks these lookups without a compile error.
        setContentView(ResourceUtils.getLayoutId(this,"scc_activity_18_age"));

        Intent intent = getIntent();
        String msg = intent.getStringExtra("msg");

        value = intent.getIntExtra("value",0);
        String title = intent.getStringExtra("title");
        scc_activity_un_18_title = findViewById(ResourceUtils.getId(this,"scc_activity_un_18_title"));
        // An empty title extra keeps whatever title text the layout already defines.
        if(!title.isEmpty()){
            scc_activity_un_18_title.setText(title);
        }
        scc_activity_un_18_msg = findViewById(ResourceUtils.getId(this,"scc_activity_un_18_msg"));
        scc_activity_un_18_msg.setText(msg);
        scc_activity_un_18_btn = findViewById(ResourceUtils.getId(this,"scc_activity_un_18_btn"));
        scc_activity_un_18_btn.setOnClickListener(this);
        scc_activity_un_18_switch_user = findViewById(ResourceUtils.getId(this,"scc_activity_un_18_switch_user"));
        scc_activity_un_18_switch_user.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        SCCLogger.i("X点击的view value:" + value);
        // Ids are resolved by name on every click and compared, because they are not compile-time
        // constants here.
        if(view.getId()==ResourceUtils.getId(this,"scc_activity_un_18_btn")){
            if(value == 0){
                Toast.makeText(this,"即将退出游戏",Toast.LENGTH_SHORT).show();
                // finishAffinity closes the whole task stack, and System.exit then ends the
                // process.
                ActivityCompat.finishAffinity(this);// 退出整个应用程序
                finish();
                System.exit(0);


            }else if(value == 2){
                ElvoViaManage.getInstance().showSCCCertification();
                finish();
            }else if(value == 3){
                requestCheckByUn18();
            }else{
                // Values other than 0, 2 and 3 (for example 1) exit without finishing the rest of
                // the task first.
                finish();
                System.exit(0);
            }
        }else if(view.getId()==ResourceUtils.getId(this,"scc_activity_un_18_switch_user")){ // 切换账号
            SCCLogger.i("-切换账号-");
            // Only the static flag and this finish happen here; the actual account switch depends
            // on whoever reads the flag.
            SConsts.H5WebViewLoginout = true;
            finish();
        }
    }

    /**
     * Posts to UN18CheckTime with no parameters; everything after the request happens in the
     * listener callbacks below.
     */
    public void requestCheckByUn18(){
        SCCLogger.i("点击后 ：requestCheckByUn18--- check ---");
        SCCHttpUtils.post(SCCApi.UN18CheckTime, null, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject result, String msg) throws JSONException {
                super.onSuccess(result, msg);
                // On success the notice closes so the player continues. The code and data fields
                // are read but discarded, and only a JSONException from reading them is logged.
                finish();
                SCCLogger.i("- onSuccess -");
                SCCLogger.i( "onSuccess -> " + result);
                SCCLogger.i( "onSuccess -> " + msg);
                SCCLogger.i( "- -");
                SCCLogger.i("[已满18 XX：已满18周岁，可以玩]");
                try {
                    result.getInt("code");
                    result.optJSONObject("data");
                }catch (JSONException e){
                    e.printStackTrace();
                    SCCLogger.e( "JSONException-" + e.getStackTrace());
                }
            }

            @Override
            public void onFailure(String code, final String msg) {
                super.onFailure(code, msg);
                // Any failure is treated like a refusal and shuts the app down.
                exitApp();
                SCCLogger.i("未满18 XX：onFailure");
            }

            @Override
            public void onSuccessButUn18UnEnter(String msg) throws JSONException {
                super.onSuccessButUn18UnEnter(msg);
                exitApp();
                SCCLogger.i( "未满18 XX：onSuccessButUn18UnEnter");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                SCCLogger.i("未满18 XX：onFinish");
            }
        });
    }
    public void exitApp(){ // 退出应用程序
        // Logout and SDK teardown run before the activities are closed and the process is killed,
        // because nothing runs after System.exit.
        ElvoViaCenterSDK.doLogout();
        ElvoViaCenterSDK.destroy();
        ActivityCompat.finishAffinity(this);// 退出整个应用程序
        finish();
        System.exit(0);

    }


}
