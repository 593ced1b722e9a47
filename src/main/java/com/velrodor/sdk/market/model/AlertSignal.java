/*
 * Carries one alert. The common fields are level, type code, title, description, signal type,
 * stock set code, code, name and signal name. There are also nine payload references, each to a
 * nested holder of public fields. Per the class comment, only the payload for the alert's type is
 * filled. A reader must therefore pick the payload by signalType and null-check it before reading
 * its fields.
 */
package com.velrodor.sdk.market.model;

/**
 * 异动提醒信号: the signal object of the alert type is set; the others stay null.
 */
public class AlertSignal {
    /** 级别 */
    public int level;
    /** 类型代码 */
    public short typeCode;
    /** 标题 */
    public String title;
    /** 描述 */
    public String description;
    /** 信号类型 */
    public int signalType;
    /** 股票市场 (set code, as BoardQuote.setCode) */
    public int setCode;
    /** 股票代码 */
    public String code;
    /** 股票名称 */
    public String name;
    /** 信号类型的名称 (shown after the stock name in the optional-stock recommendation) */
    public String signalName;
    /**
     * Each of the nine references below is null unless this alert is of its kind, so exactly the
     * set one tells which nested class applies.
     */
    public AltRiseMaxSignal altRiseMaxSignal;
    public ContinueSignal continueSignal;
    public ContinuousSignal continuous;
    public RiseMaxSignal riseMaxSignal;
    public TagSignal tagSignal;
    public TimePriceSignal timePrice;
    public TjSignal tjSignal;
    public XlSignal xlSignal;
    public ZjqdSignal zjqdSignal;

    /**
     * AltRiseMaxSignal and RiseMaxSignal have the same three fields. Only the reference that is
     * set tells them apart, not the field layout.
     */
    public static class AltRiseMaxSignal {
        public double priceNow;
        public double riseNow;
        public double riseMax;
    }

    public static class ContinueSignal {
        public double riseNow;
        public double riseMax;
        public int signalContinue;
    }

    /**
     * ContinuousSignal is the only payload that stores the previous day's price. It keeps its own
     * detailType next to the outer signalType.
     */
    public static class ContinuousSignal {
        public int detailType;
        public int continueCount;
        public int time;
        public double priceYesterday;
        public double high;
        public double highRise;
        public double riseNow;
    }

    public static class RiseMaxSignal {
        public double priceNow;
        public double riseNow;
        public double riseMax;
    }

    public static class TagSignal {
        public double riseNow;
        public double priceNow;
        public int rgType;
        public String tag;
    }

    /**
     * time and state are plain ints here, with no unit or range checked anywhere in this class.
     */
    public static class TimePriceSignal {
        public int time;
        public double price;
        public double riseNow;
        public double riseNextDay;
        public int state;
    }

    /**
     * The only payload with a time and a count alongside several int-coded measures. All of them
     * are copied as received, with no range checks.
     */
    public static class TjSignal {
        public double priceNow;
        public double riseNow;
        public int lsType;
        public int time;
        public int count;
        public int tjsd;
        public int cjqd;
        public int tjnl;
        public int tjzl;
    }

    public static class XlSignal {
        public double priceNow;
        public double riseNow;
        public int xl;
        public int qd;
        public double xg;
    }

    public static class ZjqdSignal {
        public double priceNow;
        public double riseNow;
        public double zjqd;
        public double zlzb;
        public double shzb;
    }
}
