/*
 * Shows a modal loading dialog that names the account being logged in and runs a frame animation.
 * The constructor does all of the work. It sets the layout and blocks cancelling by the back key
 * or an outside touch. It then fills the title from the shared SConsts.LOGIN_USERNAME and starts
 * the animation on the image background.
 */
package com.velvaro.sys.sdk.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;

public class SCCLoginingDialogSCC extends SCCBaseDialog {
    TextView title;

    public SCCLoginingDialogSCC(Context context) {
        super(context);

        setContentView(ResourceUtils.getLayoutId(context, "scc_v_dialog_logining"));
        title = findViewById(ResourceUtils.getId(mContext, "pj_tv_title"));
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // An empty or null name is logged and replaced with a fixed fallback. The fallback is
        // written back to the shared static, so later readers see it too.
        if (TextUtils.isEmpty(SConsts.LOGIN_USERNAME)) {

            SCCLogger.e("登录","error:"+SConsts.LOGIN_USERNAME);
            SConsts.LOGIN_USERNAME = "游客";
        }
        // The name is placed inside a font tag and rendered through Html.fromHtml, so it shows in
        // a different color from the label.
        title.setText(Html.fromHtml("帐号：<font color='#c30202'>" + SConsts.LOGIN_USERNAME + "</font>"));

        ImageView imageView = findViewById(ResourceUtils.getId(context, "iv_loading"));
        // The cast requires iv_loading to have an animation-list background; any other drawable
        // throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }
}
