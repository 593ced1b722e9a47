/*
 * Holds int constants 1, 2 and 3 named for day, week and month, with no instance state.
 */
package com.velrodor.taf.protocol3;

public final class PeriodTypes implements java.io.Serializable {

    public static final int PERIOD_DAY = 1;
    public static final int PERIOD_WEEK = 2;
    public static final int PERIOD_MONTH = 3;

}
