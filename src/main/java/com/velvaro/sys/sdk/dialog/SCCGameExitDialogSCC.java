/*
 * Shows the quit-confirmation dialog and routes its three choices. Cancel dismisses the dialog and
 * reports onCancelQuit to the ElvoViaVSDK singleton. Confirm reports onAffirmQuit and kills the
 * current process. Tapping the contact text opens a customer-center dialog on top, and that dialog
 * fetches its details when shown. Callers can set the title and description after construction.
 */
package com.velvaro.sys.sdk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;

public class SCCGameExitDialogSCC extends SCCBaseDialog {

    private TextView mTvDesc;

    //    是否联系客服
    private TextView mTvWantContact;

    //    标题
    private TextView mTvTitles;

    private Button mBtnNo;
    private Button mBtnYes;
    private Context exitContext;
    public static int exitFlag = 0;

    public SCCGameExitDialogSCC(Context ctx) {
        super(ctx);
        // Resource ids in initID() are resolved through this saved constructor context.
        exitContext = ctx;
        setContentView(ResourceUtils.getLayoutId(ctx, "sccc_dialog_cert_toast"));
        initID();
        // Views must be found before listeners are bound, since onBindOnClick dereferences both
        // buttons and the contact text.
        onBindOnClick();
    }

    private void initID() {
        mTvDesc = findViewById(ResourceUtils.getId(exitContext, "tv_show_desc"));
        mTvWantContact = findViewById(ResourceUtils.getId(exitContext, "tv_show_want_contact"));
        mTvTitles = findViewById(ResourceUtils.getId(exitContext, "tv_show_title"));
        mBtnNo = findViewById(ResourceUtils.getId(exitContext, "but_yh_cancel"));
        mBtnYes = findViewById(ResourceUtils.getId(exitContext, "but_yh_confirm"));
    }

    //    设置内容
    public void setTextDesc(String desc) {
        // Because of the string concatenation, a null desc is shown as the text "null";
        // setTextTitle behaves the same way.
        mTvDesc.setText("" + desc);
    }


    //    设置标题
    public void setTextTitle(String title) {
        mTvTitles.setText("" + title);
    }



    private void onBindOnClick() {
        mBtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //                隐藏
                dismiss();
                // The dialog is hidden before the SDK is told that the quit was cancelled.
                ElvoViaVSDK.getInstance().onCancelQuit();
            }
        });
        mBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm reports the quit to the hub, then ends the whole app process at once, so
                // no dismiss or lifecycle callbacks run first.
                ElvoViaVSDK.getInstance().onAffirmQuit();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        mTvWantContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new customer-center dialog and shows it over this one, which
                // stays open; every such show sends its own network request.
                new SCCCustomerCenterDialogSCC(mContext).show();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SCCLogger.i("回来");
    }
}
