/*
 * Holds one page of K-line records, marked by a start position and a count, and converts it to and
 * from the TAF tagged stream. writeTo and readFrom use the same tags in the same order (start 0,
 * count 1, klines 2), so a tag change in one must be made in the other.
 */
package com.velrodor.taf.model;

/**
 * K线批量数据
 *
 */
public final class KlineBatch extends com.velrodor.taf.wup.codec.TafStruct {

    // 开始位置
    public int start;
    // 返回数据数量
    public int count;
    // K线列表
    public KlineData[] klines;

    public KlineBatch() {
        this.start = 0;
        this.count = 0;
        this.klines = null;
    }

    public KlineBatch(int start, int count, KlineData[] klines) {
        this.start = start;
        this.count = count;
        this.klines = klines;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.beginStruct(extraFields);
        _os.write(start, 0);
        _os.write(count, 1);
        // When klines is null, tag 2 is left out of the stream, while start and count are always
        // written.
        if (null != this.klines) {
            _os.write(klines, 2);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.beginStruct();
        start = _is.read(start, 0, false);
        count = _is.read(count, 1, false);
        klines = _is.read(DEFAULT_ITEMS, 2, false);
        extraFields = _is.endStruct();
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
    }

    /**
     * One-element sample array handed to read for tag 2 so the stream has a KlineData to decode
     * elements into; the static block fills it at class load.
     */
    static KlineData[] DEFAULT_ITEMS = new KlineData[1];

    static {
        DEFAULT_ITEMS[0] = new KlineData();
    }
}
