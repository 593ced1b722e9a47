package com.velrodor.taf.model;

import java.io.Serializable;

/**
 * 开关常量
 *
 */
public final class SwitchFlags implements Serializable {

    /**
     * 开
     */
    public static final int ON = 0x1;

    /**
     * 关
     */
    public static final int OFF = 0x2;
}
