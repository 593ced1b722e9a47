package com.velrodor.sdk.market.data;

/**
 * 逐笔成交 (DataConverter.toTickList)
 */
public class SectorInfo {
    /** 买卖方向 */
    public short side;
    /** 序号 */
    public int seq;
    /** 成交价 */
    public double price;
    /** 成交量 */
    public long quantity;
    /** 委托类型 */
    public short orderType;
}
