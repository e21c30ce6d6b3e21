/*
 * Holds the single base address that fusion service request paths are built on.
 */
package com.elvovia.rh.sdk.ct;

/**
 * 融合服务地址。
 */
public class ElvoViaUrlConstants {
    public static final String BASE_URL = "https://sdk.gamesdk.example/";
}
