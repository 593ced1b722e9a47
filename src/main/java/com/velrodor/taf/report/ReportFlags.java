/*
 * Defines bit flags 1, 2 and 4, each on its own bit, so they combine with |; for example, FLAG_ONE
 * | FLAG_FOUR = 5.
 */
package com.velrodor.taf.report;

import java.io.Serializable;

/**
 * 以位枚举的标志
 */
public final class ReportFlags implements Serializable {

    public static final int FLAG_ONE = 0x0001;

    public static final int FLAG_TWO = 0x0002;

    public static final int FLAG_FOUR = 0x0004;
}
