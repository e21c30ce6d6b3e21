package com.velvaro.sys.sdk.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FormVerifyUtilsTest {

    @Test
    public void lengthsAndMobileRules() {
        assertFalse(FormVerifyUtils.checkUserName("abcde"));
        assertTrue(FormVerifyUtils.checkUserName("abcdef"));
        assertTrue(FormVerifyUtils.checkUserName("abcdefghijklmno"));
        assertFalse(FormVerifyUtils.checkUserName("abcdefghijklmnop"));

        assertFalse(FormVerifyUtils.checkPassword("12345"));
        assertTrue(FormVerifyUtils.checkPassword("123456"));
        assertTrue(FormVerifyUtils.checkPassword("123456789012345678901234567890"));
        assertFalse(FormVerifyUtils.checkPassword("1234567890123456789012345678901"));

        assertTrue(FormVerifyUtils.checkMobile("13800138000"));
        assertFalse(FormVerifyUtils.checkMobile("1380013800"));
        assertFalse(FormVerifyUtils.checkMobile("23800138000"));
        assertFalse(FormVerifyUtils.checkMobile("1380013800a"));
        assertFalse(FormVerifyUtils.checkMobile(" 13800138000"));
    }
}
