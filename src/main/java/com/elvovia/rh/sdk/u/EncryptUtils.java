/*
 * Hashes the UTF-8 bytes of text with MD5 and writes each of the 16 digest bytes as two hex
 * digits, giving 32 characters.
 */
package com.elvovia.rh.sdk.u;

import java.security.MessageDigest;

/**
 * md5，返回十六进制小写串。
 */
public class EncryptUtils {
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps negative bytes into 0–255, so -1 becomes 255 and prints "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null text, comes out as IllegalStateException.
            throw new IllegalStateException("md5 失败", e);
        }
    }
}
