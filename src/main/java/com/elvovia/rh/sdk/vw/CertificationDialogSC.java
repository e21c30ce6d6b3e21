/*
 * Untitled dialog asking the user to complete real-name verification. The constructor inflates the
 * layout by resource name, fills the two fixed hint texts and wires the close button to dismiss.
 * setLoginBean puts the user name into the title. disview removes the close button and turns off
 * back-key cancel, so the user has no way to close it.
 */
package com.elvovia.rh.sdk.vw;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elvovia.rh.sdk.b.ElvoViaLoginBean;
import com.velvaro.sys.sdk.utils.ResourceUtils;

/**
 * 登录验证后提示未实名认证的用户进行实名认证。disview() 隐藏关闭按钮，提示不可关闭。
 */
public class CertificationDialogSC extends Dialog {
    private final ImageButton closeBtn;
    private final TextView titleTv;

    public CertificationDialogSC(Activity activity) {
        super(activity);
        // Must come before setContentView, because Android rejects a window feature requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getLayoutId(activity, "sccc_dialog_cert1"));
        closeBtn = findViewById(ResourceUtils.getId(activity, "imgbtn_cert_close"));
        titleTv = findViewById(ResourceUtils.getId(activity, "tv_cert_title"));
        ((TextView) findViewById(ResourceUtils.getId(activity, "tv_cert_why"))).setText("根据国家相关规定，游戏用户需要进行实名认证");
        ((TextView) findViewById(ResourceUtils.getId(activity, "tv_cert_want_contact"))).setText("请尽快完成实名认证");
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setLoginBean(ElvoViaLoginBean loginBean) {
        titleTv.setText("实名认证：" + loginBean.getUsername());
    }

    /** 隐藏关闭按钮，且不能取消 */
    public void disview() {
        closeBtn.setVisibility(View.GONE);
        setCancelable(false);
    }
}
