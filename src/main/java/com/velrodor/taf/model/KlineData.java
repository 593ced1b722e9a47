/*
 * One K-line record, holding period, label, count, open/close/high/low, turnover and open
 * interest, written under tags 0 to 8. readFrom reads each tag in the order writeTo wrote it.
 * Every numeric read passes the field's current value as its default, so on a fresh object that
 * default is zero.
 */
package com.velrodor.taf.model;

/**
 * K线数据
 *
 */
public final class KlineData extends com.velrodor.taf.wup.codec.TafStruct {
    // 周期
    public int period;
    // 自定义标签
    public String label;
    public int count;
    /**
     * open and low are double while close, high, turnover and openInterest are long; the write and
     * read overload is chosen by each field's Java type, so changing a field's type changes how
     * its tag is encoded for every peer.
     */
    public double open;
    public long close;
    public long high;
    public double low;
    public long turnover;
    public long openInterest;

    public KlineData() {
        this.period = 0;
        // label starts as an empty string rather than null, so writeTo emits tag 1 for an object
        // built with this constructor.
        this.label = "";
        this.count = 0;
        this.open = 0.0;
        this.close = 0L;
        this.high = 0L;
        this.low = 0.0;
        this.turnover = 0L;
        this.openInterest = 0L;
    }

    public KlineData(int period, String label, int count, double open, long close, long high, double low, long turnover, long openInterest) {
        this.period = period;
        this.label = label;
        this.count = count;
        this.open = open;
        this.close = close;
        this.high = high;
        this.low = low;
        this.turnover = turnover;
        this.openInterest = openInterest;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.beginStruct(extraFields);
        _os.write(period, 0);
        // A null label, possible only through the nine-argument constructor or direct assignment,
        // makes writeTo skip tag 1.
        if (null != this.label) {
            _os.writeString(label, 1);
        }
        _os.write(count, 2);
        _os.write(open, 3);
        _os.write(close, 4);
        _os.write(high, 5);
        _os.write(low, 6);
        _os.write(turnover, 7);
        _os.write(openInterest, 8);
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.beginStruct();
        period = _is.read(period, 0, false);
        // Strings use readString, which takes no default value, unlike the typed reads around it.
        label = _is.readString(1, false);
        count = _is.read(count, 2, false);
        open = _is.read(open, 3, false);
        close = _is.read(close, 4, false);
        high = _is.read(high, 5, false);
        low = _is.read(low, 6, false);
        turnover = _is.read(turnover, 7, false);
        openInterest = _is.read(openInterest, 8, false);
        extraFields = _is.endStruct();
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
    }
}
