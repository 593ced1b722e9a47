/*
 * Holds one indicator signal. code is an int time key, which the charts use to match the signal to
 * a bar or minute. rank is a short. There are sixteen nested payload references, and per the class
 * comment only the one for the requested type is filled. Each nested class is a plain holder of
 * public fields. Several of them, such as AltStarSignal, StarSignal, DayNumSignal, BandSignal and
 * BuySellSignal, expose a buy and sell boolean pair for direction. The others carry only numeric
 * levels or descriptive fields. A reader must null-check the payload for its request type before
 * use.
 */
package com.velrodor.sdk.market.model;

/**
 * 指标信号: one signal object per request type; the others stay null.
 */
public class IndexItem {
    /** 时间键 of a signal (StockDetail.level): the charts key signals by it, date for K-line bars, minute for the minute chart; convertFactorData puts the entry key here */
    public int code;
    /** 排名 */
    public short rank;
    /**
     * All sixteen references start as null, and at most the one for the request type is expected
     * to be set.
     */
    public AltStarSignal altStarSignal;
    public BandSignal bandSignal;
    public BuySellSignal buySellSignal;
    public ChipSignal chipSignal;
    public DayNumSignal dayNumSignal;
    public DlSignal dlSignal;
    public HotMoneyInfo hotMoney;
    public LightSignal lightSignal;
    public MeasurementInfo measurement;
    public MmjcSignal mmjcSignal;
    public PbqySignal pbqySignal;
    public SelectBuySignal selectBuySignal;
    public StarSignal starSignal;
    public WaveSignal waveSignal;
    public WaveTrendSignal waveTrendSignal;
    public YlwSignal ylwSignal;

    /**
     * AltStarSignal and StarSignal have identical fields, so the populated reference, not the
     * layout, identifies the source.
     */
    public static class AltStarSignal {
        public boolean buy;
        public boolean sell;
        public int star;
    }

    public static class BandSignal {
        public double upside;
        public double below;
        public boolean buy;
        public boolean sell;
    }

    public static class BuySellSignal {
        public boolean buy;
        public boolean sell;
    }

    /**
     * ChipSignal mixes double levels with many and empty booleans, rather than the buy and sell
     * pair used elsewhere.
     */
    public static class ChipSignal {
        public double buyChip;
        public double sellChip;
        public boolean many;
        public boolean empty;
        public double balanceCtrl;
        public double zlqc;
        public double psqc;
    }

    public static class DayNumSignal {
        public boolean buy;
        public boolean sell;
        public int dayNum;
    }

    public static class DlSignal {
        public double dlValue;
        public double dlStrong;
        public double dlMiddle;
        public double dlWeak;
    }

    /**
     * HotMoneyInfo and MeasurementInfo carry counts, a sequence or index, and strings instead of
     * trading flags. Their name and exchange fields may be null, since nothing here sets a
     * default.
     */
    public static class HotMoneyInfo {
        public int marketType;
        public int sequence;
        public int dayCount;
        public int askCount;
        public String exchange;
    }

    public static class LightSignal {
        public double dwx;
        public double gwx;
        public double yellowLight;
        public double redLight;
        public double greenLight;
        public double dxBuy;
        public double dxSell;
        public double var1Value;
        public double qs;
        public double qsdx;
    }

    public static class MeasurementInfo {
        public int index;
        public double ratio;
        /**
         * Unlike the int time keys used elsewhere, this timestamp is a long.
         */
        public long timestamp;
        public int count;
        public String name;
    }

    public static class MmjcSignal {
        public double tj;
        public double hd;
        public double mmjc;
        public double hclp2;
        public double hclp3;
    }

    public static class PbqySignal {
        public boolean pbqy;
        public boolean qtch;
    }

    public static class SelectBuySignal {
        public boolean normalBuy;
        public boolean selectBuy;
    }

    public static class StarSignal {
        public boolean buy;
        public boolean sell;
        public int star;
    }

    /**
     * The cd and td booleans play the role of the buy and sell pair, next to two double levels.
     */
    public static class WaveSignal {
        public double segment;
        public double wave;
        public boolean cd;
        public boolean td;
    }

    public static class WaveTrendSignal {
        public double redWaveTrend;
        public double blueWaveTrend;
        public boolean up;
        public boolean down;
    }

    public static class YlwSignal {
        public double ylw;
        public double zcw;
    }
}
