/*
 * One trade tick holding time, volume, price, turnover and open interest under tags 1 to 5. Every
 * field is primitive, so writeTo writes all five tags, and readFrom reads them back in the same
 * order.
 */
package com.velrodor.taf.model;

/**
 * 分笔对象
 *
 */
public final class TickData extends com.velrodor.taf.wup.codec.TafStruct {

    // 成交时间
    public long timestamp;
    // 成交量
    public int volume;
    // 成交价格
    public double price;
    // 成交额
    public long turnover;
    // 现持仓
    public long openInterest;

    public TickData() {
        this.timestamp = 0L;
        this.volume = 0;
        this.price = 0.0;
        this.turnover = 0L;
        this.openInterest = 0L;
    }
    
    /**
     * Arguments follow the tag order used by writeTo.
     */
    public TickData(long timestamp, int volume, double price, long turnover, long openInterest) {
        this.timestamp = timestamp;
        this.volume = volume;
        this.price = price;
        this.turnover = turnover;
        this.openInterest = openInterest;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.beginStruct(extraFields);
        // volume is int while turnover and openInterest are long; the write overload follows each
        // field's Java type, so changing a type changes the encoding of its tag.
        _os.write(timestamp, 1);
        _os.write(volume, 2);
        _os.write(price, 3);
        _os.write(turnover, 4);
        _os.write(openInterest, 5);
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.beginStruct();
        // Each read passes the field's current value as its default, which is zero on an object
        // built with the no-arg constructor.
        timestamp = _is.read(timestamp, 1, false);
        volume = _is.read(volume, 2, false);
        price = _is.read(price, 3, false);
        turnover = _is.read(turnover, 4, false);
        openInterest = _is.read(openInterest, 5, false);
        extraFields = _is.endStruct();
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
    }
}
