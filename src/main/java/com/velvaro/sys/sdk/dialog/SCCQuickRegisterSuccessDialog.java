/*
 * Non-cancelable dialog that shows a newly registered account name and password. Tapping the
 * confirm area passes control to the OnDismissDialog callback if one is set, and otherwise just
 * dismisses.
 */
package com.velvaro.sys.sdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;

/**
 *  一键注册成功：显示生成的账号和密码，点击确定后继续登录
 */
public class SCCQuickRegisterSuccessDialog extends SCCBaseDialog {

    /**
     * When set, this callback replaces the default dismiss, so it must close the dialog itself or
     * the dialog stays open.
     */
    private OnDismissDialog mOnDismissDialog;

    public SCCQuickRegisterSuccessDialog(Context context, String userName, String password, String token) {
        super(context);
        setContentView(ResourceUtils.getLayoutId(mContext, "scc_quick_login_dialog"));
        // 必须点击确定，登录才继续
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView account = findViewById(ResourceUtils.getId(mContext, "sc_dialog_quick_login_account"));
        account.setText("账号：" + userName + "\n密码：" + password);

        LinearLayout sure = findViewById(ResourceUtils.getId(mContext, "sc_dialog_quick_login_LL"));
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SCCLogger.i("一键注册成功，确定");
                if (mOnDismissDialog != null) {
                    mOnDismissDialog.onClick();
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * The listener is read at click time, so setting it after show still works as long as it
     * happens before the user taps confirm.
     */
    public void SetOnDismissDialog(OnDismissDialog onDismissDialog) {
        this.mOnDismissDialog = onDismissDialog;
    }

    public interface OnDismissDialog {
        void onClick();
    }
}
