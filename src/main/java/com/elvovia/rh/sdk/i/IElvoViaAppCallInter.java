/*
 * Mirrors Application lifecycle and memory events; an implementation needs a public no-argument
 * constructor, because it is created by reflection.
 */
package com.elvovia.rh.sdk.i;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application 事件监听；类名由 meta-data（SHUNCHENV_APPLICATION_PROXY_NAME、SHUNCHENV_Game_Application）给出，
 * 以无参构造反射创建。
 */
public interface IElvoViaAppCallInter {
    /**
     * Runs before onAppCreate.
     */
    void onAppAttachBaseContext(Context base);

    void onAppCreate();

    void onAppConfigurationChanged(Configuration newConfig);

    void onAppTerminate();

    void onAppTrimMemory(int level);

    void onAppLowMemory();
}
