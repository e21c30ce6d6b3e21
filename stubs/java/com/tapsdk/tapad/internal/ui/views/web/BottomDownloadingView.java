/*
 * Ad service stand-in: the generic download bar of the landing-page browser. It shows the file a
 * page offers; a tap hands the download to the system DownloadManager and tells the listener.
 */
package com.tapsdk.tapad.internal.ui.views.web;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import java.util.List;

public class BottomDownloadingView extends TextView {

    public interface DownloadBarListener {
        void onComplete();

        void onStart();

        void onCancel();

        void onProgress(int progress);
    }

    public BottomDownloadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showDownload(final DownloadInfo info, List<String> monitorUrls, final DownloadBarListener listener) {
        final String fileName = URLUtil.guessFileName(info.url, info.contentDisposition, info.mimeType);
        setText(fileName + (info.contentLength > 0 ? " " + Formatter.formatFileSize(getContext(), info.contentLength) : "") + " 点击下载");
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.url));
                request.addRequestHeader("User-Agent", info.userAgent);
                request.setMimeType(info.mimeType);
                request.setTitle(fileName);
                DownloadManager dm = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
                dm.enqueue(request);
                listener.onStart();
            }
        });
    }
}
