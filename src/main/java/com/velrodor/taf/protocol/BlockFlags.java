/*
 * Integer constants for an off marker and an on marker, 0 and 1.
 */
package com.velrodor.taf.protocol;

import java.io.Serializable;

/**
 * 标识标记
 */
public final class BlockFlags implements Serializable {
    public final static int VALUE_OFF = 0;
    public final static int VALUE_ON = 1;
}
