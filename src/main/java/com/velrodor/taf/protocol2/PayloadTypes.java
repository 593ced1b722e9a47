/*
 * Holds two int constants, FIRST as 0 and SECOND as 1.
 */
package com.velrodor.taf.protocol2;

import java.io.Serializable;

public final class PayloadTypes implements Serializable {
    public static final int FIRST = 0;
    public static final int SECOND = 1;
}
