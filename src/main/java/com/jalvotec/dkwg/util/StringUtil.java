package com.jalvotec.dkwg.util;

/**
 * Text checks.
 */
public class StringUtil {

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
