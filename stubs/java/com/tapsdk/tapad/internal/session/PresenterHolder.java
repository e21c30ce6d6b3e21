/*
 * Ad service stand-in: where the ad that opens the browser leaves its download presenter.
 */
package com.tapsdk.tapad.internal.session;

import com.tapsdk.tapad.internal.DownloadPresenter;

import java.lang.ref.WeakReference;

public class PresenterHolder {

    public static WeakReference<DownloadPresenter> downloadPresenterRef = null;
}
