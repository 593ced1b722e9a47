package com.jalvotec.dkwg.util;

/**
 * Fails fast on a missing value.
 */
public class CheckUtils {

    public static <T> T checkNotNull(T reference) {
        // The checked reference is returned, so the check can sit inside an assignment.
        return Preconditions.checkNotNull(reference);
    }
}
