/*
 * Collects device details for reports: IP, IMEI, MAC, model, ANDROID_ID, app version and asset
 * text. Most getters catch their own failures and return "" rather than null. getPhoneModel
 * returns Build.MODEL as is, and getUDID has no catch. getFromAssets finds its Context through
 * ElvoViaVSDK.
 */
package com.elvovia.rh.sdk.u;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Scanner;

/**
 * 设备信息。context 为空或取不到时返回 ""。
 */
public class PhoneInfoUtil {

    /** 本机第一个非回环 IPv4 地址 */
    public static String getNetIp() {
        try {
            // Walks interfaces and addresses in enumeration order and stops at the first
            // non-loopback IPv4 address; IPv6 addresses are skipped, so a device with only IPv6
            // yields "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // A null interface list fails inside Collections.list and also ends here with "".
            LogUtils.getInstance().e("获取IP失败:" + e.getMessage());
        }
        return "";
    }

    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can throw SecurityException without phone permission; the catch below
            // turns that into "".
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static String getMAC(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // Takes WifiManager from the application context rather than the caller's context.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wm == null ? null : wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getUDID(Context context) {
        if (context == null) {
            return "";
        }
        // Exceptions from the resolver are not caught here and reach the caller.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** 游戏的 versionName */
    public static String getPhoneGameVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // Flag 0 requests no extra package details; only versionName is read.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** 读取 assets 文件全文，使用 ElvoViaVSDK 的 Application（或 Activity）；读取失败返回 "" */
    public static String getFromAssets(String fileName) {
        Context context = ElvoViaVSDK.getInstance().getApplication();
        if (context == null) {
            context = ElvoViaVSDK.getInstance().getActivity();
        }
        if (context == null) {
            return "";
        }
        // The \A delimiter matches only at the start of input, so next() returns the whole file as
        // one token; the stream closes with the Scanner.
        try (Scanner in = new Scanner(context.getAssets().open(fileName), "UTF-8").useDelimiter("\\A")) {
            // An empty file has no token and gives ""; otherwise surrounding whitespace is trimmed
            // off.
            return in.hasNext() ? in.next().trim() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
