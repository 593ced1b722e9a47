/*
 * Holds six int market codes, CODE_A to CODE_F, each distinct and rising in declaration order; the
 * class has no other members.
 */
package com.velrodor.taf.protocol2;

import java.io.Serializable;

public final class MarketCodeConstants implements Serializable {

    public static final int CODE_A = 66;
    public static final int CODE_B = 67;
    public static final int CODE_C = 70;
    public static final int CODE_D = 71;
    public static final int CODE_E = 77;
    public static final int CODE_F = 87;
}
