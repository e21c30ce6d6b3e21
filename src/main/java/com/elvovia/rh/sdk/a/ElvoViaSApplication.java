/*
 * Static slot for the host Application; it stays null until something assigns it.
 */
package com.elvovia.rh.sdk.a;

import android.app.Application;

/**
 * 保存宿主 Application，由 ElvoViaVSDK.onApplicationCreate 写入。
 */
public class ElvoViaSApplication {
    public static Application instanceIApplication;
}
