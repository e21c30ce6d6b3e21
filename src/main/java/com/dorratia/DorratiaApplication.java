/*
 * Forwards Application-level events to the ElvoViaVSDK singleton, so the channel SDK sees the
 * process lifecycle before any Activity starts. Each override calls super first and then the
 * matching SDK hook.
 */
package com.dorratia;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.dorratia.cdk.DorratiaOpenSDK;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;

public class DorratiaApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Passes both the application and the base context, so the SDK has them before onCreate
        // runs.
        ElvoViaVSDK.getInstance().onApplicationAttachBaseContext(this, base);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // DorratiaOpenSDK is set up before the channel SDK receives onApplicationCreate.
        DorratiaOpenSDK.getInstance().onApplicationCreate(this);
        Log.i("test", "alex TestApplication突突突 onCreate");
        ElvoViaVSDK.getInstance().onApplicationCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ElvoViaVSDK.getInstance().onApplicationConfigurationChanged(this, newConfig);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ElvoViaVSDK.getInstance().onAppTerminate();


    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ElvoViaVSDK.getInstance().onAppLowMemory();


    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The trim level is passed on unchanged.
        ElvoViaVSDK.getInstance().onAppTrimMemory(level);

    }
}
