package com.velrodor.sdk.market.data;

import android.util.SparseArray;

import java.util.List;

/**
 * 行情数据基类
 * <p>
 * Fields shared by every market data class the SDK hands out: identity (set code, code, name),
 * the price triple (close, change, changeRate), the values filled from the quote cache, and the
 * fields that travel in UPMarketData's parcel.
 */
public class BaseMarketData {
    /** 市场代码 */
    public int setCode;
    /** 证券代码 */
    public String code = "";
    /** 证券名称 */
    public String name = "";
    /** 当前价 */
    public double close;
    /** 涨跌 */
    public double change;
    /** 涨幅, 百分比 */
    public double changeRate;
    /** 昨收价 */
    public double preClose;
    /** 证券状态 */
    public int status;
    /** 交易状态 */
    public int tradeStatus;
    /** 证券类别 */
    public int category;
    /** 币种单位 */
    public int unit;

    /** 所属板块 */
    public List<PlateMember> plates;
    /** 标签, 按类型; 100为连板描述 */
    public SparseArray<String> tags;
    /** 当前是否连板 */
    public boolean boardLimitUp;
    /** 连板天数 */
    public int boardDays;

    /** 行情缓存补全的字段 */
    public double basePrice;
    /**
     * The fields from here through volumeScale are set from the quote cache. Until then they keep
     * the Java defaults of 0 and false.
     */
    public int decimalPlaces;
    public int legacyFlag;
    public int updateTime;
    public double lastPrice;
    public double previousCloseRatio;
    public double lastPriceRatio;
    public double highPrice;
    public double lowPrice;
    public double highAmount;
    public double lowAmount;
    public boolean isLimitDown;
    public int volumeScale;

    /** 随UPMarketData打包的字段 */
    public int periodType;
    /**
     * A field added to this group is not carried across a parcel until UPMarketData writes and
     * reads it, in the same order on both sides.
     */
    public int periodIndex;
    public double prevSettle;
    public boolean isLimitUp;
    public boolean isHalted;
    public int dayIndex;
    public double dealPrice;
    public double dealAmount;
    public double dealAvg;
    public int sortIndex;

    /**
     * 板块成员
     */
    public static class PlateMember {
        /** 板块代码 */
        public int code;
        /** 板块名称 */
        public String message;
        /** 说明 */
        public String detail;
        /** 级别 */
        public int level;
    }
}
