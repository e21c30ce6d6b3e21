/*
 * Centers an activity's window and sizes it from the screen's pixel dimensions, with separate
 * ratios for landscape and portrait.
 */
package com.velvaro.sys.sdk.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 *  UI的帮助类
 */
public class SCCUIUtils {

    public static void setWindowSize(Activity activity){
        Window dialogWindow = activity.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
//        显示的内容的播放位置
        lp.gravity = Gravity.CENTER;
//        绘制二级窗口的显示大小
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Integer division runs before the multiply, so a 1920x1080 landscape screen gives
            // width 320*3 = 960 and height 360*2.6 = 936; in portrait, 1080x1920 gives 360*2.5 =
            // 900 by 640*1.5 = 960.
            lp.width = (activity.getResources().getDisplayMetrics().widthPixels / 6) * 3;
            lp.height = (int)((activity.getResources().getDisplayMetrics().heightPixels / 3) * 2.6);
        } else {
            lp.width = (int) ((activity.getResources().getDisplayMetrics().widthPixels / 3) * 2.5);
            lp.height = (int) ((activity.getResources().getDisplayMetrics().heightPixels / 3) * 1.5);
        }
        dialogWindow.setAttributes(lp);
    }


}
