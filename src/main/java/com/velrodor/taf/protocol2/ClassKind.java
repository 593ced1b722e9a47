/*
 * Three int constants that start at 1 rather than 0: 1, 2 and 3.
 */
package com.velrodor.taf.protocol2;

import java.io.Serializable;

public final class ClassKind implements Serializable {
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    public static final int THIRD = 3;
}
