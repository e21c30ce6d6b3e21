package com.elvovia.rh.sdk.vw;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elvovia.rh.sdk.b.ElvoViaLoginBean;

/**
 * 登录验证后提示未实名认证的用户进行实名认证。disview() 隐藏关闭按钮，提示不可关闭。
 */
public class CertificationDialogSC extends Dialog {
    private final ImageButton closeBtn;
    private final TextView titleTv;
    private ElvoViaLoginBean loginBean;

    public CertificationDialogSC(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String pkg = activity.getPackageName();
        setContentView(activity.getResources().getIdentifier("sccc_dialog_cert1", "layout", pkg));
        closeBtn = (ImageButton) findViewById(activity.getResources().getIdentifier("imgbtn_cert_close", "id", pkg));
        titleTv = (TextView) findViewById(activity.getResources().getIdentifier("tv_cert_title", "id", pkg));
        TextView whyTv = (TextView) findViewById(activity.getResources().getIdentifier("tv_cert_why", "id", pkg));
        TextView contactTv = (TextView) findViewById(activity.getResources().getIdentifier("tv_cert_want_contact", "id", pkg));
        titleTv.setText("实名认证");
        whyTv.setText("根据国家相关规定，游戏用户需要进行实名认证");
        contactTv.setText("请尽快完成实名认证");
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setLoginBean(ElvoViaLoginBean loginBean) {
        this.loginBean = loginBean;
        titleTv.setText("实名认证：" + loginBean.getUsername());
    }

    /** 隐藏关闭按钮，且不能取消 */
    public void disview() {
        closeBtn.setVisibility(View.GONE);
        setCancelable(false);
    }
}
