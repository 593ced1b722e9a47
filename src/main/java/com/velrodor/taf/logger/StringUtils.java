package com.velrodor.taf.logger;

/**
 * Null-safe string helpers
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** False when either string is null. */
    public static boolean startsWith(String s, String prefix) {
        // An empty prefix matches any non-null string.
        return s != null && prefix != null && s.startsWith(prefix);
    }
}
