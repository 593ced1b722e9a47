package com.velrodor.taf.wup.codec;

import java.util.Arrays;

/**
 * Field comparisons for the structs' equals.
 */
public final class TafUtil {
    private TafUtil() {
    }

    public static boolean equals(long a, long b) {
        return a == b;
    }

    /** Arrays are compared by content. */
    public static boolean equals(Object a, Object b) {
        if (a != null && b != null && a.getClass().isArray()) {
            // Wrapping both in one-element arrays lets deepEquals compare primitive and nested
            // arrays by content. An array against a non-array gives false.
            return Arrays.deepEquals(new Object[]{a}, new Object[]{b});
        }
        return a == null ? b == null : a.equals(b);
    }
}
