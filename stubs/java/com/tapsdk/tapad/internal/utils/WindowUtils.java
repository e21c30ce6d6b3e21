/*
 * Ad service stand-in: puts a window in immersive full screen.
 */
package com.tapsdk.tapad.internal.utils;

import android.view.View;
import android.view.Window;

public class WindowUtils {

    public static void applyImmersive(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
