/*
 * Form checks that return false for null input.
 */
package com.velvaro.sys.sdk.utils;

/**
 * 表单校验：用户名6-15位，密码6-30位，手机号为1开头的11位数字
 */
public class FormVerifyUtils {

    public static boolean checkUserName(String userName) {
        // Length counts UTF-16 chars and the input is not trimmed, so spaces count toward the
        // limit.
        return userName != null && userName.length() >= 6 && userName.length() <= 15;
    }

    public static boolean checkPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 30;
    }

    public static boolean checkMobile(String mobile) {
        // matches must fit the whole string: 10000000000 passes, while a leading plus sign or a
        // twelfth digit fails.
        return mobile != null && mobile.matches("1\\d{10}");
    }
}
