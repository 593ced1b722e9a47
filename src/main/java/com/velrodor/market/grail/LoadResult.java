/*
 * Carries the outcome of one loader request: a code, a message and whichever payload the matching
 * response callback filled, with the others left null.
 */
package com.velrodor.market.grail;

import java.util.List;

public class LoadResult {

    /**
     * Marks a transport failure. A non-zero server code is neither isError nor isSuccess, and a
     * fresh instance counts as success because code defaults to 0.
     */
    public static final int ERROR_CODE = -20180525;

    public int code;
    public String message;

    /**
     * Holds the GrailTextInfo built from a dpfx brief.
     */
    private GrailTextInfo callback;
    private List<DailyItem> dailyList;
    private List<TrendMinutePoint> trendList;
    private List<CapitalFlowItem> capitalList;

    public boolean isError() {
        return code == ERROR_CODE;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public GrailTextInfo getCallback() {
        return callback;
    }

    public void setCallback(GrailTextInfo callback) {
        this.callback = callback;
    }

    public void setDailyList(List<DailyItem> dailyList) {
        this.dailyList = dailyList;
    }

    public List<DailyItem> getDailyList() {
        return dailyList;
    }

    public void setTrendList(List<TrendMinutePoint> trendList) {
        this.trendList = trendList;
    }

    public List<TrendMinutePoint> getTrendList() {
        return trendList;
    }

    public void setCapitalList(List<CapitalFlowItem> capitalList) {
        this.capitalList = capitalList;
    }

    public List<CapitalFlowItem> getCapitalList() {
        return capitalList;
    }
}
