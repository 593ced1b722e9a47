package com.velrodor.rzrq.data;

import java.io.Serializable;

/**
 * Holds three int mode constants, 0, 1 and 2, and has no state of its own.
 */
public final class QueryMode implements Serializable {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALT = 1;
    public static final int MODE_FULL = 2;
}
