/*
 * Wraps an array of TickBatch under tag 1. Decoding nests three levels, from this list through
 * each TickBatch down to its TickData array.
 */
package com.velrodor.taf.model;

/**
 * 分笔包列表对象
 *
 */
public final class TickBatchList extends com.velrodor.taf.wup.codec.TafStruct {

    // 分笔包列表
    public TickBatch[] batches;

    public TickBatchList() {
        this.batches = null;
    }
    
    public TickBatchList(TickBatch[] batches) {
        this.batches = batches;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.beginStruct(extraFields);
        // A null batches array omits tag 1.
        if (null != this.batches) {
            _os.write(batches, 1);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.beginStruct();
        batches = _is.read(DEFAULT_ITEMS, 1, false);
        extraFields = _is.endStruct();
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
    }

    /**
     * One-element sample handed to read for tag 1; its TickBatch comes from the no-arg
     * constructor, so its complete field is true.
     */
    static TickBatch[] DEFAULT_ITEMS = new TickBatch[1];

    static {
        DEFAULT_ITEMS[0] = new TickBatch();
    }
}
