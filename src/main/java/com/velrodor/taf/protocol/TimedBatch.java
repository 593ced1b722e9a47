/*
 * Couples an array of ChangeSet with a long timestamp. The array goes to tag 0 only when it is
 * non-null, and the timestamp always goes to tag 1. Each ChangeSet element encodes its own
 * LoginResponse and NamedRecord array, so decoding nests down through those types.
 */
package com.velrodor.taf.protocol;

/**
 * 带时间戳批次记录
 */

public final class TimedBatch extends com.velrodor.taf.wup.codec.TafStruct {
    public ChangeSet batches[] = null;
    public long timestamp = 0L;

    public TimedBatch() {
    }

    public TimedBatch(ChangeSet batches[], long timestamp) {
        this.batches = batches;
        this.timestamp = timestamp;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.startStruct(codecContext);
        if (null != batches) {
            _os.write(batches, 0);
        }
        _os.write(timestamp, 1);
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.startStruct();
        // Uses the shared static template array, not the current batches value.
        batches = _is.read(defaultBatches, 0, false);
        timestamp = _is.read(timestamp, 1, false);
        codecContext = _is.endStruct();
    }

    static ChangeSet[] defaultBatches;

    static {
        defaultBatches = new ChangeSet[1];
        // The template element is a fresh ChangeSet, whose origin and changes both start null.
        defaultBatches[0] = new ChangeSet();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
