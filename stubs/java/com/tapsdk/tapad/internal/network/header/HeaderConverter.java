/*
 * Ad service stand-in: turns the ad's header list into the map WebView.loadUrl takes.
 */
package com.tapsdk.tapad.internal.network.header;

import com.tapsdk.tapad.model.entities.DynamicHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeaderConverter {

    public static Map<String, String> toMap(List<DynamicHeader> headers) {
        Map<String, String> map = new HashMap<>();
        for (DynamicHeader h : headers) {
            map.put(h.key, h.value);
        }
        return map;
    }
}
