/*
 * Holds a MarketSnapshot array under tag 0, and writeTo skips it when null. readFrom reads it
 * back, storing endStruct's result in extraData for the next writeTo.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class SnapshotList extends TafStruct {
    /**
     * Element-type sample for tag 0; constructing it loads MarketSnapshot, whose own static
     * templates are created at that point.
     */
    static MarketSnapshot[] snapshotTemplates = new MarketSnapshot[1];

    static {
        snapshotTemplates[0] = new MarketSnapshot();
    }

    public MarketSnapshot[] snapshots = null;

    public SnapshotList() {

    }

    public SnapshotList(MarketSnapshot[] snapshots) {
        this.snapshots = snapshots;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(extraData);
        if (this.snapshots != null) {
            _os.write(this.snapshots, 0);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        this.snapshots = _is.read(snapshotTemplates, 0, false);
        extraData = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
