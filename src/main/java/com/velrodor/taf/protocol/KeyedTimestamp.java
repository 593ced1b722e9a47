/*
 * Pairs a ClientContext with a long timestamp. The context goes to tag 0 only when it is non-null,
 * and the timestamp always goes to tag 2. readFrom reads those same two tags.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.protocol2.ClientContext;

/**
 * 带有时间戳的键值对
 */

public final class KeyedTimestamp extends com.velrodor.taf.wup.codec.TafStruct {
    public ClientContext target = null;
    public long timestamp = 0L;

    public KeyedTimestamp() {
    }

    public KeyedTimestamp(ClientContext target, long timestamp) {
        this.target = target;
        this.timestamp = timestamp;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.startStruct(codecContext);
        if (null != target) {
            _os.write(target, 0);
        }
        // Tag 1 is never written or read; the timestamp sits at tag 2 in both methods, so the two
        // numbers must be kept in step.
        _os.write(timestamp, 2);
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.startStruct();
        target = _is.readStruct(defaultTarget, 0, false);
        timestamp = _is.read(timestamp, 2, false);
        codecContext = _is.endStruct();
    }

    static ClientContext defaultTarget;

    static {
        // One blank ClientContext, shared by all instances as the template for reading tag 0.
        defaultTarget = new ClientContext();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
