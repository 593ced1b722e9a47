/*
 * One price-level quote carrying type, market, code, flags, time, sequence, level, price and
 * amount under tags 1 to 9, with no tag 0. Every field is primitive, so writeTo writes all nine
 * tags unconditionally, and readFrom reads them back in the same order.
 */
package com.velrodor.taf.model;

/**
 * 买卖档行情数据
 *
 */
public final class QuoteData extends com.velrodor.taf.wup.codec.TafStruct {

    // 类型标签
    public int type;
    // 市场
    public int market;
    // 证券代码
    public int code;
    // 标记
    public int flags;
    // 行情时间
    public long timestamp;
    // 行情序号
    public long sequence;
    // 档位
    public int level;
    // 价格
    public double price;
    // 量
    public double amount;

    public QuoteData() {
        this.type = 0;
        this.market = 0;
        this.code = 0;
        this.flags = 0;
        this.timestamp = 0L;
        this.sequence = 0L;
        this.level = 0;
        this.price = 0.0;
        this.amount = 0.0;
    }
    
    /**
     * Arguments follow the tag order used by writeTo, tag 1 first.
     */
    public QuoteData(int type, int market, int code, int flags, long timestamp, long sequence, int level, double price, double amount) {
        this.type = type;
        this.market = market;
        this.code = code;
        this.flags = flags;
        this.timestamp = timestamp;
        this.sequence = sequence;
        this.level = level;
        this.price = price;
        this.amount = amount;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.beginStruct(extraFields);
        // Numbering starts at 1 here, unlike KlineData which starts at 0; readFrom must use
        // exactly these numbers or fields land in the wrong place.
        _os.write(type, 1);
        _os.write(market, 2);
        _os.write(code, 3);
        _os.write(flags, 4);
        _os.write(timestamp, 5);
        _os.write(sequence, 6);
        _os.write(level, 7);
        _os.write(price, 8);
        _os.write(amount, 9);
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.beginStruct();
        // Each read gets the field's current value as its default, which is zero after the no-arg
        // constructor.
        type = _is.read(type, 1, false);
        market = _is.read(market, 2, false);
        code = _is.read(code, 3, false);
        flags = _is.read(flags, 4, false);
        timestamp = _is.read(timestamp, 5, false);
        sequence = _is.read(sequence, 6, false);
        level = _is.read(level, 7, false);
        price = _is.read(price, 8, false);
        amount = _is.read(amount, 9, false);
        extraFields = _is.endStruct();
    }

    /**
     * Left empty, so display appends nothing to the builder.
     */
    @Override
    public void display(StringBuilder stringBuilder, int level) {
    }

    static int INDEX_J;
    static int INDEX_K;
    static int INDEX_L;
}
