/*
 * Shows a centered contact dialog with QQ, WeChat and email rows whose values come from static
 * SConsts fields. onCreate picks the visible rows in three passes that must stay in this order:
 * first the game config value, then an optional "bsVersions" intent extra that overrides it, then
 * hiding of any row whose SConsts value is empty. The QQ and email buttons copy the shown text
 * through UtilTools.copy, while the WeChat button opens SConsts.weixin as a URI with a VIEW
 * intent.
 */
package com.velvaro.sys.sdk.activity.n;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;
import com.velvaro.sys.sdk.utils.UtilTools;

public class SlicesSccActivity extends Activity implements View.OnClickListener {
    private ImageView sc_slices_back;
    private LinearLayout sc_slices_qq_ll, sc_slices_wx_ll, sc_slices_email_ll;
    private TextView sc_slices_qq_text, sc_slices_wx_text, sc_slices_email_text;
    /**
     * These LinearLayouts act as buttons; the WeChat one opens a link instead of copying.
     */
    private LinearLayout sc_slices_qq_text_copy, sc_slices_wx_text_copy, sc_slices_email_text_copy;
    private LinearLayout sc_slices_back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        Window window = getWindow();
        //设置窗口位置
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Sizing matches RealNameSccActivity except for the height factors of 2.2 and 1.15;
            // for example, a landscape height of 1080 gives 360 times 2.2, which is 792.
            wl.width = (int) (getResources().getDisplayMetrics().widthPixels / 6 * 2.5); //宽度
            wl.height = (int) (getResources().getDisplayMetrics().heightPixels / 3 * 2.2);
        } else {
            wl.width = (int) (getResources().getDisplayMetrics().widthPixels / 3 * 2.5);//宽度
            wl.height = (int) (getResources().getDisplayMetrics().heightPixels / 3 * 1.15);
        }
        window.setAttributes(wl);
        setContentView(ResourceUtils.getLayoutId(this, "s_slices_activity"));
        // This is null when the extra is absent, as when RealNameSccActivity starts this screen,
        // so the config alone decides then.
        String bsVersions=getIntent().getStringExtra("bsVersions");
        sc_slices_back = findViewById(ResourceUtils.getId(this, "sc_slices_back"));
        sc_slices_back.setOnClickListener(this);
        sc_slices_qq_ll = findViewById(ResourceUtils.getId(this, "sc_slices_qq_ll"));
        sc_slices_qq_text = findViewById(ResourceUtils.getId(this, "sc_slices_qq_text"));
        sc_slices_qq_text_copy = findViewById(ResourceUtils.getId(this, "sc_slices_qq_text_copy"));
        sc_slices_qq_text_copy.setOnClickListener(this);
        sc_slices_wx_ll = findViewById(ResourceUtils.getId(this, "sc_slices_wx_ll"));
        sc_slices_wx_text = findViewById(ResourceUtils.getId(this, "sc_slices_wx_text"));
        sc_slices_wx_text_copy = findViewById(ResourceUtils.getId(this, "sc_slices_wx_text_copy"));
        sc_slices_wx_text_copy.setOnClickListener(this);
        sc_slices_email_ll = findViewById(ResourceUtils.getId(this, "sc_slices_email_ll"));
        sc_slices_email_text = findViewById(ResourceUtils.getId(this, "sc_slices_email_text"));
        sc_slices_email_text_copy = findViewById(ResourceUtils.getId(this, "sc_slices_email_text_copy"));
        sc_slices_email_text_copy.setOnClickListener(this);
        sc_slices_back_btn = findViewById(ResourceUtils.getId(this, "sc_slices_back_btn"));
        sc_slices_back_btn.setOnClickListener(this);
        // A config value other than "0", null included, shows only email; "0" shows only QQ and
        // WeChat.
        if (!"0".equals(SCC_GameCofigUtil.getSCJH_JIANKANG(SlicesSccActivity.this))) {
            sc_slices_qq_ll.setVisibility(View.GONE);
            sc_slices_wx_ll.setVisibility(View.GONE);
            sc_slices_email_ll.setVisibility(View.VISIBLE);
        } else {
            sc_slices_qq_ll.setVisibility(View.VISIBLE);
            sc_slices_wx_ll.setVisibility(View.VISIBLE);
            sc_slices_email_ll.setVisibility(View.GONE);
        }
        // When present, the extra replaces the config's choice using the same "0" rule.
        if(bsVersions!=null){
            if(!"0".equals(bsVersions)){
                sc_slices_qq_ll.setVisibility(View.GONE);
                sc_slices_wx_ll.setVisibility(View.GONE);
                sc_slices_email_ll.setVisibility(View.VISIBLE);
            }else{
                sc_slices_qq_ll.setVisibility(View.VISIBLE);
                sc_slices_wx_ll.setVisibility(View.VISIBLE);
                sc_slices_email_ll.setVisibility(View.GONE);
            }
        }
        // Only QQ and email get text here; the WeChat row keeps its layout content, and its button
        // uses SConsts.weixin directly.
        sc_slices_qq_text.setText(SConsts.qq);
        sc_slices_email_text.setText(SConsts.email);
        // These checks run last, so an empty value hides its row even if an earlier pass showed
        // it; for example, config "0" with an empty qq leaves only WeChat visible.
        if(SConsts.qq.isEmpty()){
            sc_slices_qq_ll.setVisibility(View.GONE);
        }
        if(SConsts.weixin.isEmpty()){
            sc_slices_wx_ll.setVisibility(View.GONE);
        }
        if(SConsts.email.isEmpty()){
            sc_slices_email_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getId(this, "sc_slices_back")) {
            finish();
        } else if (v.getId() == ResourceUtils.getId(this, "sc_slices_qq_text_copy")) {
            UtilTools.copy(SlicesSccActivity.this, sc_slices_qq_text.getText().toString(), "QQ");
        } else if (v.getId() == ResourceUtils.getId(this, "sc_slices_wx_text_copy")) {
            // The string is parsed as a URI and handed to whatever app handles VIEW; if none does,
            // startActivity throws ActivityNotFoundException.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(SConsts.weixin));
            startActivity(intent);
        } else if (v.getId() == ResourceUtils.getId(this, "sc_slices_email_text_copy")) {
            UtilTools.copy(SlicesSccActivity.this, sc_slices_email_text.getText().toString(), "邮箱");
        } else if (v.getId() == ResourceUtils.getId(this, "sc_slices_back_btn")) {
            // The back icon and this button both just finish, returning to the screen that started
            // this one.
            finish();
        }
    }


    /**
     * The back key is ignored, so only the two back controls close this dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
