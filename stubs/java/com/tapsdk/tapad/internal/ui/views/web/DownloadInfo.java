/*
 * Ad service stand-in: a download a landing page offered (DownloadListener's arguments).
 */
package com.tapsdk.tapad.internal.ui.views.web;

public class DownloadInfo {

    final String url;
    final String userAgent;
    final String contentDisposition;
    final String mimeType;
    final long contentLength;

    public DownloadInfo(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
        this.contentLength = contentLength;
    }
}
