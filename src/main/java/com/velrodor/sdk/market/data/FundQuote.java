package com.velrodor.sdk.market.data;

/**
 * 板块条目 (MarketDataConverter.toIndexItems)
 */
public class FundQuote {
    /**
     * Unlike the hhmm times in FinanceItem and IndicatorPoint, time below is hhmmss, e.g. 93000
     * for 09:30:00.
     */
    public int id;
    public String code;
    public String label;
    public int first;
    public int third;
    public int fourth;
    /** 领涨题材名称 (SubjectTrendView bubble and title) */
    public String name;
    /** key of the series it belongs to, compared with IndicatorSeries.date (SubjectTrendView) */
    public int type;
    /** 时间, hhmmss (SubjectTrendView keys it by minute of day) */
    public int time;
    /** 异动类型; 5 is drawn in the fall colour, others in the rise colour (SubjectTrendView) */
    public int direction;
}
