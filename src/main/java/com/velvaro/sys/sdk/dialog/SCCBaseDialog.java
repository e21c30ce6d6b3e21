/*
 * Base for the SDK's dialogs. It applies the scc_main_dialog_theme style, looked up by name, and
 * keeps the context in mContext for subclasses' resource lookups.
 */
package com.velvaro.sys.sdk.dialog;

import android.app.Dialog;
import android.content.Context;

import com.velvaro.sys.sdk.utils.ResourceUtils;

/**
 *  SDK对话框的基类：统一使用scc_main_dialog_theme主题，并保存上下文
 */
public class SCCBaseDialog extends Dialog {

    protected Context mContext;

    public SCCBaseDialog(Context context) {
        super(context, ResourceUtils.getStyleId(context, "scc_main_dialog_theme"));
        mContext = context;
    }
}
