/*
 * Carries a ClientContext plus six scalar settings under tags 0 to 6. writeTo emits tag 0 only for
 * a non-null target and always emits tags 1 to 6. readFrom reads all seven tags and keeps the
 * context from endStruct in codecContext for the next writeTo.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.protocol2.ClientContext;

/**
 * 排序记录
 */

public final class OrderRecord extends com.velrodor.taf.wup.codec.TafStruct {
    public ClientContext target = null;
    public int kind = 0;
    public boolean enabled = false;
    public int level = 0;
    /**
     * Starts at -1, while every other int field here starts at 0, so a new record carries -1 at
     * tag 4 unless priority is set.
     */
    public int priority = -1;
    public int flags = 0;
    /**
     * A long, so it is written and read through the long overloads at tag 6.
     */
    public long timestamp = 0L;

    public OrderRecord() {
    }

    public OrderRecord(ClientContext target, int kind, boolean enabled, int level, int priority, int flags, long timestamp) {
        this.target = target;
        this.kind = kind;
        this.enabled = enabled;
        this.level = level;
        this.priority = priority;
        this.flags = flags;
        this.timestamp = timestamp;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.startStruct(codecContext);
        if (null != target) {
            _os.write(target, 0);
        }
        _os.write(kind, 1);
        _os.write(enabled, 2);
        _os.write(level, 3);
        _os.write(priority, 4);
        _os.write(flags, 5);
        _os.write(timestamp, 6);
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.startStruct();
        // target is the only nested struct, so it alone goes through readStruct with a shared
        // template.
        target = _is.readStruct(defaultTarget, 0, false);
        kind = _is.read(kind, 1, false);
        enabled = _is.read(enabled, 2, false);
        level = _is.read(level, 3, false);
        priority = _is.read(priority, 4, false);
        flags = _is.read(flags, 5, false);
        timestamp = _is.read(timestamp, 6, false);
        codecContext = _is.endStruct();
    }

    static ClientContext defaultTarget;
    /**
     * A static shared by all instances; neither writeTo nor readFrom touches it, so it is not
     * encoded.
     */
    static int sequence;

    static {
        // One blank ClientContext, built at class load and reused by every read of tag 0.
        defaultTarget = new ClientContext();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
