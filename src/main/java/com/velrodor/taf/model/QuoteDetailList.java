/*
 * Wraps an array of QuoteDetail as a single struct under tag 1, so a set of detail records travels
 * as one value.
 */
package com.velrodor.taf.model;

/**
 * 包含买卖明细行情数据的集合类
 *
 */
public final class QuoteDetailList extends com.velrodor.taf.wup.codec.TafStruct {

    // 买卖明细列表
    public QuoteDetail[] items;

    public QuoteDetailList() {
        this.items = null;
    }
    
    public QuoteDetailList(QuoteDetail[] items) {
        this.items = items;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.beginStruct(extraFields);
        // A null items array omits tag 1, leaving a struct with no fields.
        if (null != this.items) {
            _os.write(items, 1);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.beginStruct();
        items = _is.read(DEFAULT_ITEMS, 1, false);
        extraFields = _is.endStruct();
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
    }

    /**
     * One-element sample handed to read for tag 1 so the stream has a QuoteDetail to decode
     * elements into; the static block fills it at class load.
     */
    static QuoteDetail[] DEFAULT_ITEMS = new QuoteDetail[1];

    static {
        DEFAULT_ITEMS[0] = new QuoteDetail();
    }
}
