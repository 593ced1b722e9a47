/*
 * Wraps a single boolean, written as tag 0 on every call to writeTo.
 */
package com.velrodor.taf.protocol;

public final class Flag extends com.velrodor.taf.wup.codec.TafStruct {
    /**
     * Starts as true, unlike the enabled field of OrderRecord, so new Flag() is on until it is
     * changed.
     */
    public boolean enabled = true;

    public Flag() {
    }

    public Flag(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.startStruct(codecContext);
        _os.write(enabled, 0);
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.startStruct();
        enabled = _is.read(enabled, 0, false);
        codecContext = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
