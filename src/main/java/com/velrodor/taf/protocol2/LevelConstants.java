/*
 * Holds three int level constants, low, mid and high, valued 0 to 2.
 */
package com.velrodor.taf.protocol2;

import java.io.Serializable;

public final class LevelConstants implements Serializable {

    public static final int LEVEL_LOW = 0;
    public static final int LEVEL_MID = 1;
    public static final int LEVEL_HIGH = 2;
}
