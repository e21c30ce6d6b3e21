/*
 * Asks the user to grant the draw-over-other-apps permission through a blocking dialog built on an
 * Activity. initView() inflates the layout, then creates and shows a non-cancelable Dialog with
 * two controls. The close icon dismisses the dialog and calls over(). The open text dismisses it,
 * launches the system overlay-settings screen for this package with startActivityForResult, and
 * then calls open(). The listener is optional and is read at click time, so it can be set any time
 * before a tap.
 */
package com.velvaro.sys.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvaro.sys.sdk.utils.ResourceUtils;

public class SCCJurisdictionDialog {

    /**
     * An Activity is required rather than a plain Context, because startActivityForResult is
     * called on it.
     */
    private Activity mContext;

    private Dialog mDialog;

    private JurisdHintListener mJurisdHintListener;

//    去开启按钮
    private TextView mTextViweOpen;
//    退出按钮
    private ImageView mImageViewDelete;
    /**
     * startActivityForResult tags the settings request with this value, and the Activity's
     * onActivityResult receives the same code when the user returns.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE =1;//权限请求码

    public SCCJurisdictionDialog(Activity context) {
        this.mContext = context;
    }

    public SCCJurisdictionDialog(Activity context,JurisdHintListener jurisdHintListener) {
        this.mContext = context;
        this.mJurisdHintListener = jurisdHintListener;
    }

    public void setmJurisdHintListener(JurisdHintListener mJurisdHintListener) {
        this.mJurisdHintListener = mJurisdHintListener;
    }

    public void initView(){

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtils.getLayoutId(mContext,"scc_dialog_jurisdiction_hint"), null);
        mTextViweOpen = view.findViewById(ResourceUtils.getId(mContext,"tv_open"));
        mImageViewDelete = view.findViewById(ResourceUtils.getId(mContext,"iv_delete"));

        mDialog = new Dialog(mContext, ResourceUtils.getStyleId(mContext, "Dialog"));
        // Neither an outside touch nor the back key closes the dialog, so the user must pick one
        // of the two controls.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.setContentView(view);
        mDialog.show();
        //取消
        mImageViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if(mJurisdHintListener!=null){
                    mJurisdHintListener.over();
                }

            }
        });
//        开启
        mTextViweOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Launch failures, such as no activity handling the settings action, are only
                // printed, and open() is still called afterwards.
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mContext.getPackageName()));
                    mContext.startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);

                }catch (Exception e){
                    e.printStackTrace();
                }
                if(mJurisdHintListener!=null){
                    // open() runs right after the launch, before the user comes back from
                    // settings, so it cannot tell whether the permission was granted.
                    mJurisdHintListener.open();
                }

            }
        });

    }

    /**
     * Must follow initView(); before that, mDialog is null and this throws NullPointerException.
     */
    public void dismiss(){

        mDialog.dismiss();
        mDialog = null;
    }

    /**
     * Callback for the two controls: open() after the settings screen is requested, over() after
     * the dialog is closed without it.
     */
    public  interface JurisdHintListener{

        void open();
        void over();

    }
}
