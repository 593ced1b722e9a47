/*
 * Declares two int constants, MODE_SIMPLE as 0 and MODE_FULL as 1.
 */
package com.velrodor.taf.protocol4;

import java.io.Serializable;

public final class ModeCodes implements Serializable {

    public static final int MODE_SIMPLE = 0;

    public static final int MODE_FULL = 1;
}
