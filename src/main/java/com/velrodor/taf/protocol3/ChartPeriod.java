/*
 * Int constants for chart periods: DAY is 0, WEEK is 1 and MONTH is 2.
 */
package com.velrodor.taf.protocol3;

import java.io.Serializable;

public final class ChartPeriod implements Serializable {
    public final static int DAY = 0;
    public final static int WEEK = 1;
    public final static int MONTH = 2;
}
