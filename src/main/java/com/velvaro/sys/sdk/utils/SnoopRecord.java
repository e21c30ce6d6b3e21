/*
 * Keeps an in-memory, process-wide log of action strings, newest first, and renders it as text.
 */
package com.velvaro.sys.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 记录并保存一些用户操作步骤日志
 */
public class SnoopRecord {

    private static List<String> snoopRecords = new ArrayList<String>();

    public static void insertSnoopRecord(String str) {
        String timesFormatStr = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        // The record goes in first and its time second, both at index 0, so the list reads [time,
        // record, older time, older record, ...] and its size stays even, which the pair loop
        // below relies on.
        snoopRecords.add(0, str);
        snoopRecords.add(0, timesFormatStr);
    }

    public static String getSnoopFormatString() {
        StringBuilder sb = new StringBuilder();
        // For example, "login" at 10:00:00 then "pay" at 10:05:00 gives
        // "10:05:00\npay\n\n10:00:00\nlogin\n\n".
        for (int i = 0; i < snoopRecords.size(); i += 2) {
            sb.append(snoopRecords.get(i) + "\n");
            sb.append(snoopRecords.get(i + 1) + "\n");
            sb.append("\n");
        }
        return sb.toString();
    }
}
