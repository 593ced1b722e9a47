/*
 * Couples an array of SelectorSet with a long timestamp. The array goes to tag 0 only when it is
 * non-null, and the timestamp always goes to tag 1. Each element carries a Detail selector and a
 * KeyedRecord array, so reading tag 0 descends through those nested structs.
 */
package com.velrodor.taf.protocol;

/**
 * 带时间戳的批量选择器
 */

public final class TimedSelectorBatch extends com.velrodor.taf.wup.codec.TafStruct {
    public SelectorSet batches[] = null;
    public long timestamp = 0L;

    public TimedSelectorBatch() {
    }

    public TimedSelectorBatch(SelectorSet batches[], long timestamp) {
        this.batches = batches;
        this.timestamp = timestamp;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.startStruct(codecContext);
        if (null != batches) {
            _os.write(batches, 0);
        }
        // Written even when it is 0, so tag 1 is present in every encoded batch.
        _os.write(timestamp, 1);
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.startStruct();
        batches = _is.read(defaultBatches, 0, false);
        timestamp = _is.read(timestamp, 1, false);
        codecContext = _is.endStruct();
    }

    static SelectorSet[] defaultBatches;

    static {
        defaultBatches = new SelectorSet[1];
        // The single template element is a fresh SelectorSet, and every instance shares this
        // array.
        defaultBatches[0] = new SelectorSet();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
