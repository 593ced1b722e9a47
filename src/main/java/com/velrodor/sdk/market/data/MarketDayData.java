package com.velrodor.sdk.market.data;

import java.util.List;

/**
 * 市场统计 (MarketDataConverter.toDetailData): per-index lists of board levels, ratios, trends,
 * amounts, percents and volumes. Each list item carries the index it belongs to.
 */
public class MarketDayData {
    /** 总数, 分页用 */
    public int totalCount;
    public List<BoardLevelItem> boardLevels;
    public List<RatioItem> ratios;
    public List<TrendItem> trends;
    public List<AmountItem> amounts;
    public List<PercentItem> percents;
    public List<VolumeItem> volumes;

    public static class TrendItem {
        public short index;
        public double open;
        public double high;
        public double low;
        public double close;
    }

    /**
     * left and right are two counts; leftRatio and rightRatio are their shares of the sum.
     */
    public static class RatioItem {
        public short index;
        public int left;
        public int right;
        public double leftRatio;
        public double rightRatio;
    }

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
    }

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
