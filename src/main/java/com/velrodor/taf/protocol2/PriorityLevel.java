/*
 * Four int constants spaced unevenly, 1, 3, 5 and 10, rather than consecutively.
 */
package com.velrodor.taf.protocol2;

import java.io.Serializable;

public final class PriorityLevel implements Serializable {
    public static final int LOW = 1;
    public static final int MEDIUM = 3;
    public static final int HIGH = 5;
    public static final int CRITICAL = 10;
}
