/*
 * Ad service stand-in: the ad's landscape download banner at the bottom of the landing-page browser.
 * It shows the ad's button text or the download state; a tap starts the ad app's download.
 */
package com.tapsdk.tapad.internal.ui.views.banner;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tapsdk.tapad.internal.DownloadPresenter;
import com.tapsdk.tapad.internal.ui.views.web.BottomDownloadingView;
import com.tapsdk.tapad.model.entities.AdInfo;

public class LandscapeBannerView extends TextView {

    private AdInfo adInfo;
    private DownloadPresenter presenter;

    public LandscapeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds the banner to the ad: a tap starts the download and tells barListener. */
    public void render(Activity activity, final AdInfo adInfo, final DownloadPresenter presenter,
                       View.OnClickListener clickListener, boolean showClose, boolean inBrowser,
                       final BottomDownloadingView.DownloadBarListener barListener) {
        this.adInfo = adInfo;
        this.presenter = presenter;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.startDownload(new DownloadPresenter.StartRequest(adInfo));
                barListener.onStart();
            }
        });
        updateInteractionLayout();
    }

    public void updateInteractionLayout() {
        if (presenter != null && presenter.getDownloadState() == DownloadPresenter.DownloadState.STARTED) {
            setText("下载中");
        } else if (adInfo != null) {
            setText(adInfo.btnInteractionInfo);
        }
    }
}
