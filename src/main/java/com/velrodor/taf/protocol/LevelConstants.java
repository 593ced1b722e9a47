/*
 * Three int codes, 0, 1 and 2, naming the low, middle and high levels.
 */
package com.velrodor.taf.protocol;

import java.io.Serializable;

public final class LevelConstants implements Serializable {
    /**
     * 低端
     */
    public static final int LEVEL_LOW = 0;
    /**
     * 中端
     */
    public static final int LEVEL_MID = 1;
    /**
     * 高端
     */
    public static final int LEVEL_HIGH = 2;
}
