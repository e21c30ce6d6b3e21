/*
 * Mirrors the game Activity's lifecycle, result, permission and key callbacks so that one
 * registered plugin can react to them; ElvoViaVUser implements it and registers itself in its
 * init.
 */
package com.elvovia.rh.sdk.i;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Activity 生命周期监听，通过 ElvoViaVSDK.setActivityCallback 注册。
 */
public interface IElvoViaActivityCallInter {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onCreate();

    void onStart();

    void onPause();

    void onResume();

    void onNewIntent(Intent intent);

    void onStop();

    void onDestroy();

    void onRestart();

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle outState);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * Returns void, so an implementer cannot mark the key event as consumed.
     */
    void onKeyDown(int keyCode, KeyEvent event);
}
