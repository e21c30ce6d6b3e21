/*
 * Holds the OAID in a public static field that any code may set or read; it is null until
 * assigned.
 */
package com.elvovia.rh.sdk.u.bboaid;

/**
 * 设备 OAID，登录验证时上送。
 */
public class Phone2InfoUtils {
    public static String mOAID;
}
