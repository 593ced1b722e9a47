/*
 * One detail quote carrying type, market, price, flags, time, sequence, level, high and low under
 * tags 1 to 9. Every field is primitive, so writeTo writes all nine tags, and readFrom reads them
 * in the same order with current values as defaults.
 */
package com.velrodor.taf.model;

/**
 * 买卖明细行情数据
 *
 */
public final class QuoteDetail extends com.velrodor.taf.wup.codec.TafStruct {

    // 类型标签
    public int type;
    // 市场
    public int market;
    // 价格
    public double price;
    // 标记
    public int flags;
    // 行情时间
    public long timestamp;
    // 行情序号
    public long sequence;
    // 档位
    public int level;
    public double high;
    public double low;

    public QuoteDetail() {
        this.type = 0;
        this.market = 0;
        this.price = 0.0;
        this.flags = 0;
        this.timestamp = 0L;
        this.sequence = 0L;
        this.level = 0;
        this.high = 0.0;
        this.low = 0.0;
    }
    
    /**
     * Arguments follow the tag order, so price is the third argument here, not the last as in
     * QuoteData.
     */
    public QuoteDetail(int type, int market, double price, int flags, long timestamp, long sequence, int level, double high, double low) {
        this.type = type;
        this.market = market;
        this.price = price;
        this.flags = flags;
        this.timestamp = timestamp;
        this.sequence = sequence;
        this.level = level;
        this.high = high;
        this.low = low;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.beginStruct(extraFields);
        // Tags 1, 2 and 4 to 7 hold the same fields as in QuoteData, but tag 3 is price here
        // rather than code, and tags 8 and 9 are high and low rather than price and amount, so the
        // two structs are not interchangeable on the wire.
        _os.write(type, 1);
        _os.write(market, 2);
        _os.write(price, 3);
        _os.write(flags, 4);
        _os.write(timestamp, 5);
        _os.write(sequence, 6);
        _os.write(level, 7);
        _os.write(high, 8);
        _os.write(low, 9);
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.beginStruct();
        // Reads mirror writeTo tag for tag; the current field values serve as defaults.
        type = _is.read(type, 1, false);
        market = _is.read(market, 2, false);
        price = _is.read(price, 3, false);
        flags = _is.read(flags, 4, false);
        timestamp = _is.read(timestamp, 5, false);
        sequence = _is.read(sequence, 6, false);
        level = _is.read(level, 7, false);
        high = _is.read(high, 8, false);
        low = _is.read(low, 9, false);
        extraFields = _is.endStruct();
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
    }

    static int INDEX_J;

    static int INDEX_K;
}
