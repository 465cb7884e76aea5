package com.privebex.huajianghu.utils;

import java.util.regex.Pattern;

/**
 * Form checks for sign-up and profile fields.
 */
public class CheckHelper {

    /** 11 digits starting with 1. */
    public static boolean isMobileNum(String s) {
        return s != null && Pattern.matches("^1\\d{10}$", s);
    }

    public static boolean isEmail(String s) {
        return s != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", s);
    }

    /** Letters (Chinese included), digits and underscore, 2 to 16 of them. */
    public static boolean isName(String s) {
        return s != null && Pattern.matches("^[\\u4e00-\\u9fa5\\w]{2,16}$", s);
    }
}
