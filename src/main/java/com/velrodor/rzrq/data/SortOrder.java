package com.velrodor.rzrq.data;

import java.io.Serializable;

/**
 * Holds two int constants, 0 and 1, for the two sort orders, and has no state of its own.
 */
public final class SortOrder implements Serializable {
    public static final int ORDER_ASC = 0;
    public static final int ORDER_DESC = 1;
}
