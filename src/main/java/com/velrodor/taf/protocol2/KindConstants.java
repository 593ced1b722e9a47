/*
 * Serializable holder of two int kind constants, 0 and 1.
 */
package com.velrodor.taf.protocol2;

import java.io.Serializable;

public final class KindConstants implements Serializable {

    public static final int KIND_NONE = 0;
    public static final int KIND_SINGLE = 1;
}
