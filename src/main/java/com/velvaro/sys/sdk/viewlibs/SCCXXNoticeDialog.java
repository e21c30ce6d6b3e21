/*
 * Notice dialog built on SCCBaseDialog. The constructor inflates its layout by resource name,
 * keeps the title and message image views, and makes the close image dismiss the dialog.
 * setSpecialImgByXiaoYao swaps both images for another pair of mipmaps and relies on the views the
 * constructor found.
 */
package com.velvaro.sys.sdk.viewlibs;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.velvaro.sys.sdk.dialog.SCCBaseDialog;
import com.velvaro.sys.sdk.utils.ResourceUtils;

/**
 *  公告弹窗：标题图和公告图，setSpecialImgByXiaoYao()换成另一套图片
 */
public class SCCXXNoticeDialog extends SCCBaseDialog {

    private ImageView mTitleImage;
    private ImageView mMessageImage;

    public SCCXXNoticeDialog(Activity activity) {
        super(activity);
        // The layout, ids and mipmaps are looked up by name through ResourceUtils, so a renamed
        // resource fails only at runtime.
        setContentView(ResourceUtils.getLayoutId(mContext, "scc_xxnotice_dialog"));
        mTitleImage = findViewById(ResourceUtils.getId(mContext, "scc_xxnotice_title_image"));
        mMessageImage = findViewById(ResourceUtils.getId(mContext, "scc_xxnotice_message_image"));
        ImageView close = findViewById(ResourceUtils.getId(mContext, "scc_xxnotice_close"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setSpecialImgByXiaoYao() {
        mTitleImage.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_xxnotice_titleggao"));
        mMessageImage.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_xxnotice_ggao"));
    }
}
