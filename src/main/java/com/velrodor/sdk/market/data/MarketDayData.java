package com.velrodor.sdk.market.data;

import java.util.List;

/**
 * 市场统计 (MarketDataConverter.toDetailData): per-index lists of board levels, ratios, trends,
 * amounts, percents and volumes. Each list item carries the index it belongs to.
 */
public class MarketDayData {
    /** 总数, 分页用 */
    public int totalCount;
    /**
     * Items in different lists that belong to the same index carry the same index value. Join them
     * on that field, not on list position.
     */
    public List<BoardLevelItem> boardLevels;
    public List<RatioItem> ratios;
    public List<TrendItem> trends;
    public List<AmountItem> amounts;
    public List<PercentItem> percents;
    public List<VolumeItem> volumes;

    /**
     * The three profit fields use a different scale (percent x100) from open, high, low and close.
     */
    public static class TrendItem {
        public short index;
        public double open;
        public double high;
        public double low;
        public double close;
        /** 赚钱效应 one profit, percent x100 (GrailTrendView) */
        public double oneProfit;
        /** 赚钱效应 change profit, percent x100 (GrailTrendView) */
        public double changeProfit;
        /** 赚钱效应 Shanghai index profit, percent x100 (GrailTrendView) */
        public double indexProfit;
    }

    /**
     * left and right are two counts; leftRatio and rightRatio are their shares of the sum.
     */
    public static class RatioItem {
        /**
         * The two shares are parts of left plus right, e.g. left 30 and right 70 give 30% and 70%
         * of 100.
         */
        public short index;
        public int left;
        public int right;
        public double leftRatio;
        public double rightRatio;
        /** 日期, yyyyMMdd (LimitUpStatsView labels the item with it) */
        public int date;
    }

    /**
     * riseLevel1 to 6 and fallLevel1 to 6 are counts per band. riseCount and fallCount are set on
     * their own, and nothing here sums the bands into them.
     */
    public static class BoardLevelItem {
        public short index;
        public int type;
        public int status;
        public int count;
        public int offset;
        public int limit;
        public int flags;
        public int level;
        public int mode;
        public int source;
        public int itemIndex;
        public int total;
        public int start;
        public int end;
        public int code;
        /** 涨幅第1档的家数 (MarketZDFBView bar) */
        public int riseLevel1;
        /** 涨幅第2档的家数 (MarketZDFBView bar) */
        public int riseLevel2;
        /** 涨幅第3档的家数 (MarketZDFBView bar) */
        public int riseLevel3;
        /** 涨幅第4档的家数 (MarketZDFBView bar) */
        public int riseLevel4;
        /** 涨幅第5档的家数 (MarketZDFBView bar) */
        public int riseLevel5;
        /** 涨幅第6档的家数 (MarketZDFBView bar) */
        public int riseLevel6;
        /** 跌幅第1档的家数 (MarketZDFBView bar) */
        public int fallLevel1;
        /** 跌幅第2档的家数 (MarketZDFBView bar) */
        public int fallLevel2;
        /** 跌幅第3档的家数 (MarketZDFBView bar) */
        public int fallLevel3;
        /** 跌幅第4档的家数 (MarketZDFBView bar) */
        public int fallLevel4;
        /** 跌幅第5档的家数 (MarketZDFBView bar) */
        public int fallLevel5;
        /** 跌幅第6档的家数 (MarketZDFBView bar) */
        public int fallLevel6;
        /** 上涨家数 (MarketZDFBView legend) */
        public int riseCount;
        /** 下跌家数 (MarketZDFBView legend) */
        public int fallCount;
    }

    /**
     * itemIndex is a position of its own, apart from index, which names the index the item belongs
     * to.
     */
    public static class AmountItem {
        public short index;
        public int itemIndex;
        public int count;
        public double weight;
    }

    public static class PercentItem {
        public short index;
        public double value;
    }

    public static class VolumeItem {
        public short index;
        public int left;
        public int top;
        public int right;
        public int bottom;
    }
}
