/*
 * Shows a centered customer-contact window with QQ, WeChat and email rows. Row visibility is
 * settled in three passes: first by the config value, then overridden by an optional "bsVersions"
 * intent extra, then any row whose SConsts value is empty is hidden. QQ and email rows copy their
 * displayed text; the WeChat row opens SConsts.weixin as a URI. The back key is ignored, so only
 * the back button closes the screen.
 */
package com.velvaro.sys.sdk.activity.nn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;
import com.velvaro.sys.sdk.utils.UtilTools;

/**
 * 描述 联系客服页面
 **/
public class SlicesActivity extends Activity implements View.OnClickListener {
    private TextView nn_slices_qq_text;
    private TextView nn_slices_wx_text;

    private LinearLayout nn_slices_back_btn;
    private LinearLayout nn_slices_qq_text_copy;
    private LinearLayout nn_slices_wx_text_copy;
    private LinearLayout nn_slices_email_text_copy;
    private TextView nn_slices_email_text;
    private LinearLayout nn_slices_qq_ll;
    private LinearLayout nn_slices_wx_ll;
    private LinearLayout nn_slices_email_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        android.view.WindowManager.LayoutParams params =getWindow().getAttributes();
        params.gravity= Gravity.CENTER;
        // 设置窗口尺寸
        params.width = UtilTools.dip2px(this,290);
        params.height = UtilTools.dip2px(this,310);
        setContentView(ResourceUtils.getLayoutId(this,"nn_slices_activity"));
        // Null when the extra is absent, as when RealNameActivity opens this screen. In that case
        // only the config value decides the rows.
        String bsVersions = getIntent().getStringExtra("bsVersions");
        nn_slices_qq_ll = findViewById(ResourceUtils.getId(this,"nn_slices_qq_ll"));
        nn_slices_qq_text = findViewById(ResourceUtils.getId(this,"nn_slices_qq_text"));
        nn_slices_qq_text_copy = findViewById(ResourceUtils.getId(this,"nn_slices_qq_text_copy"));
        nn_slices_qq_text_copy.setOnClickListener(this);

        nn_slices_wx_ll = findViewById(ResourceUtils.getId(this,"nn_slices_wx_ll"));
        nn_slices_wx_text = findViewById(ResourceUtils.getId(this,"nn_slices_wx_text"));
        nn_slices_wx_text_copy = findViewById(ResourceUtils.getId(this,"nn_slices_wx_text_copy"));
        nn_slices_wx_text_copy.setOnClickListener(this);

        nn_slices_email_ll = findViewById(ResourceUtils.getId(this,"nn_slices_email_ll"));
        nn_slices_email_text = findViewById(ResourceUtils.getId(this,"nn_slices_email_text"));
        nn_slices_email_text_copy = findViewById(ResourceUtils.getId(this,"nn_slices_email_text_copy"));
        nn_slices_email_text_copy.setOnClickListener(this);


        nn_slices_back_btn = findViewById(ResourceUtils.getId(this,"nn_slices_back_btn"));
        nn_slices_back_btn.setOnClickListener(this);

        // A config value other than "0", including null, shows only email. "0" shows QQ and
        // WeChat.
        if(!"0".equals(SCC_GameCofigUtil.getSCJH_JIANKANG(SlicesActivity.this))){
            nn_slices_qq_ll.setVisibility(View.GONE);
            nn_slices_wx_ll.setVisibility(View.GONE);
            nn_slices_email_ll.setVisibility(View.VISIBLE);
        }else{
            nn_slices_qq_ll.setVisibility(View.VISIBLE);
            nn_slices_wx_ll.setVisibility(View.VISIBLE);
            nn_slices_email_ll.setVisibility(View.GONE);
        }

        // When present, the extra replaces the config decision using the same rule: "0" shows QQ
        // and WeChat, anything else shows email.
        if(bsVersions!=null) {
            if (!"0".equals(bsVersions)){
                nn_slices_qq_ll.setVisibility(View.GONE);
                nn_slices_wx_ll.setVisibility(View.GONE);
                nn_slices_email_ll.setVisibility(View.VISIBLE);
            }else{
                nn_slices_qq_ll.setVisibility(View.VISIBLE);
                nn_slices_wx_ll.setVisibility(View.VISIBLE);
                nn_slices_email_ll.setVisibility(View.GONE);
            }
        }

        // Only QQ and email text are filled in. The WeChat row's text stays whatever the layout
        // defines.
        nn_slices_qq_text.setText(SConsts.qq);
        nn_slices_email_text.setText(SConsts.email);
        // Runs last, so an empty contact value hides its row even if an earlier pass made it
        // visible. If all three values are empty, no row is shown.
        if(SConsts.qq.isEmpty()){
            nn_slices_qq_ll.setVisibility(View.GONE);
        }
        if(SConsts.weixin.isEmpty()){
            nn_slices_wx_ll.setVisibility(View.GONE);
        }
        if(SConsts.email.isEmpty()){
            nn_slices_email_ll.setVisibility(View.GONE);
        }

    }

    /**
     * Left empty: pressing back does nothing, so the back button is the only way out.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View view) {
        // The label passed to UtilTools.copy names which contact was copied.
        if(view.getId()==ResourceUtils.getId(this,"nn_slices_qq_text_copy")){//--QQ
            UtilTools.copy(this,nn_slices_qq_text.getText().toString(),"QQ");
        }else if(view.getId()==ResourceUtils.getId(this,"nn_slices_wx_text_copy")){//--微信
            // SConsts.weixin is opened with ACTION_VIEW, so it must be a URI that some installed
            // app can handle.
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(SConsts.weixin)));
        }else if(view.getId()==ResourceUtils.getId(this,"nn_slices_email_text_copy")){//--邮箱
            UtilTools.copy(this,nn_slices_email_text.getText().toString(),"邮箱");
        }else if(view.getId()==ResourceUtils.getId(this,"nn_slices_back_btn")){
            finish();
        }
    }
}
