/*
 * One int constant, VALUE, equal to 1, is the whole class.
 */
package com.velrodor.taf.protocol2;

import java.io.Serializable;

public final class ValueKind implements Serializable {
    public static final int VALUE = 1;
}
