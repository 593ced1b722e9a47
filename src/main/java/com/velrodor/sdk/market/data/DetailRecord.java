package com.velrodor.sdk.market.data;

/**
 * 成交明细 (DataConverter.toDetailList)
 */
public class DetailRecord {
    /** 时间 */
    public int time;
    /** 比例 */
    public double ratio;
    /** 成交量 */
    public long volume;
    /** 周期类型 */
    public byte periodType;
}
