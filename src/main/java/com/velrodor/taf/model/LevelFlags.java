package com.velrodor.taf.model;

import java.io.Serializable;

/**
 * 等级常量
 *
 */
public final class LevelFlags implements Serializable {

    /**
     * 低
     */
    public static final int LOW = 0x1;

    /**
     * 中
     */
    public static final int MEDIUM = 0x2;

    /**
     * 高
     */
    public static final int HIGH = 0x3;
}
