/*
 * Names two int report codes, 0 and 1, as constants without instance state.
 */
package com.velrodor.taf.protocol3;

public final class ReportModes implements java.io.Serializable {

    public static final int REPORT_SUMMARY = 0;
    public static final int REPORT_DETAIL = 1;

}
