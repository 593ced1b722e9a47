package com.jalvotec.dkwg.entity;

import java.util.List;

/**
 * The figures of an economic calendar indicator: latest value, extremes, change on the year and
 * on the period, unit, frequency, period, the preferred chart, and the history (dataDetail).
 */
public class CalendarEventKLine {

    /**
     * Every figure is kept as text, so the server's formatting is preserved and any arithmetic
     * needs parsing first. Missing values are null.
     */
    private String periodDate;
    private String dataUnit;
    private String dataValue;
    private String highest;
    private String lowest;
    private String yoy;
    private String qoq;
    private String frequency;
    private String defaultVisual;
    private List<DataDetils> dataDetail;

    public String getPeriodDate() {
        return periodDate;
    }

    public String getDataUnit() {
        return dataUnit;
    }

    public String getDataValue() {
        return dataValue;
    }

    public String getHighest() {
        return highest;
    }

    public String getLowest() {
        return lowest;
    }

    public String getYoy() {
        return yoy;
    }

    public String getQoq() {
        return qoq;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getDefaultVisual() {
        return defaultVisual;
    }

    public List<DataDetils> getDataDetail() {
        return dataDetail;
    }

    /** One point of the history: time (ms, as text) and value. */
    public static class DataDetils {
        /**
         * The time is text while the value is numeric, so the time must be parsed before plotting.
         * A missing value reads as 0.0, the same as a real zero.
         */
        public String timestamp;
        public double dataValue;
    }
}
