package com.velrodor.sdk.market.internal.model;

/**
 * 行情信息
 */
public final class QuoteSnapshot
{
    /** 市场*/
    public int marketType = 0;
    /** 股票代码*/
    public String code = "";
    /** 股票名称*/
    public String name = "";
    /** 小数点精度*/
    public int decimalPlaces = 0;
    /** 最新价格*/
    public double lastPrice = 0d;
    /** 前收盘价格*/
    public double previousClose = 0d;
    /** 当前状态*/
    public int status = 0;
    /** 最高价格*/
    public double highPrice = 0d;
    /** 最低价格*/
    public double lowPrice = 0d;
    /** 是否停牌*/
    public boolean suspended = false;
    /** 是否涨停*/
    public boolean limitUp = false;
    /** 是否跌停*/
    public boolean limitDown = false;
    /** 成交量数据小数位数*/
    public int volumeScale = 0;
    /** 旧版的辅助标记字段，不建议使用 */
    @Deprecated
    public int legacyFlag = 0;
    /** 行情时间 */
    public int updateTime = 0;
}
