/*
 * Floating icon that inflates its layout into this FrameLayout. On demand, it attaches itself to
 * the given activity's decor view, aligned left and centred vertically. openFloat attaches it only
 * while it has no parent, so repeated calls reuse one attachment. hide only sets it to gone and
 * leaves it attached.
 */
package com.velvaro.sys.sdk.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;

/**
 *  登录后的悬浮图标：加在游戏Activity的DecorView上，openFloat()显示，hide()隐藏
 */
public class SCCConfigurableFloatView extends FrameLayout {

    private Activity mActivity;

    public SCCConfigurableFloatView(Activity activity) {
        super(activity);
        mActivity = activity;
        LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity, "scc_v_widget_float_view_new"), this, true);
    }

    public void openFloat() {
        if (getParent() == null) {
            ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
            decor.addView(this, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.LEFT | Gravity.CENTER_VERTICAL));
        }
        setVisibility(VISIBLE);
        // Keeps the icon drawn above any views added to the decor view after it.
        bringToFront();
        SCCLogger.d("悬浮图标已显示");
    }

    public void hide() {
        setVisibility(GONE);
    }
}
