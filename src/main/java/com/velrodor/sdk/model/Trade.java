/*
 * Builds a trade from a TradeRecord, mapping kind to type, name to time, code to remark, flag to
 * quantity, desc and tag to buyer and seller, and meta to a Segment. The constructor leaves price
 * and amount at 0.
 */
package com.velrodor.sdk.model;

import com.velrodor.taf.protocol4.TradeRecord;

/**
 * 交易对象
 *
 * @see NewsItem#trades
 */
public class Trade {
    /** 类型 */
    public int type;
    /** 时间 */
    public String time;
    /** 备注 */
    public String remark;
    /** 数量 */
    public int quantity;
    /** 买方 */
    public String buyer;
    /** 卖方 */
    public String seller;
    /** 分段信息 */
    public Segment segment;
    /** 时间戳 */
    public long timestamp;
    /** 价格 */
    public double price;
    /** 成交额 */
    public double amount;

    public Trade(TradeRecord info) {
        type = info.kind;
        time = info.name;

        remark = info.code;
        quantity = info.flag;

        buyer = info.desc;
        seller = info.tag;

        segment = new Segment(info.meta);

        timestamp = info.timestamp;
    }
}
