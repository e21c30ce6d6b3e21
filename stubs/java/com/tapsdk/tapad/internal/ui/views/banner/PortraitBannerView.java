/*
 * Ad service stand-in: the ad's portrait download banner at the bottom of the landing-page browser.
 * It works as the landscape one: the ad's button text or the download state; a tap starts the download.
 */
package com.tapsdk.tapad.internal.ui.views.banner;

import android.content.Context;
import android.util.AttributeSet;

public class PortraitBannerView extends LandscapeBannerView {

    public PortraitBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
