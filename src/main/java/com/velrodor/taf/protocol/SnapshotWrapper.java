/*
 * Wraps a single MarketSnapshot under tag 0, and writeTo omits it when null. readFrom reads it
 * back with readStruct, the single-struct counterpart of SnapshotList's array read.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class SnapshotWrapper extends TafStruct {
    /**
     * Shared sample telling readStruct to build a MarketSnapshot for tag 0.
     */
    static MarketSnapshot snapshotTemplate = new MarketSnapshot();

    public MarketSnapshot snapshot = null;

    public SnapshotWrapper() {

    }

    public SnapshotWrapper(MarketSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(extraData);
        if (this.snapshot != null) {
            _os.write(this.snapshot, 0);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        this.snapshot = _is.readStruct(snapshotTemplate, 0, false);
        extraData = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
