/*
 * Ad service stand-in: the ad SDK's monitor-URL reporter. Each report becomes one request URL per
 * monitor URL (the extras as query parameters), logged and kept in order; nothing is sent.
 */
package com.tapsdk.tapad.internal.tracker;

import android.net.Uri;

import com.tapsdk.tapad.internal.utils.TapADLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrackManager {

    private static final TrackManager INSTANCE = new TrackManager();

    private final List<String> sent = new ArrayList<>();

    public static TrackManager getInstance() {
        return INSTANCE;
    }

    public void report(List<String> urls, Map<String, String> extras) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            Uri.Builder b = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> e : extras.entrySet()) {
                b.appendQueryParameter(e.getKey(), e.getValue());
            }
            String request = b.build().toString();
            TapADLogger.d("TrackManager: report " + request);
            sent.add(request);
        }
    }

    /** The request URLs reported so far, oldest first. */
    public List<String> getSentReports() {
        return sent;
    }
}
