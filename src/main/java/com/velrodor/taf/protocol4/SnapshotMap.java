/*
 * Wraps a map from string keys to MarketSnapshot values under tag 0, written only when non-null
 * and read with the flag false. The static one-entry map tells the decoder the value is a
 * MarketSnapshot struct, which itself nests a LabeledValue.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

public final class SnapshotMap extends TafStruct {
    static Map<String, MarketSnapshot> defaultSnapshots;
    public Map<String, MarketSnapshot> snapshots;

    // Sample entry that gives the decoder the key and value types.
    static {
        defaultSnapshots = new HashMap<String, MarketSnapshot>();
        SnapshotMap.defaultSnapshots.put("", new MarketSnapshot());
    }

    public SnapshotMap() {
        this.snapshots = null;
    }

    /**
     * Keeps the caller's map by reference rather than a copy.
     */
    public SnapshotMap(final Map<String, MarketSnapshot> snapshots) {
        this.snapshots = null;
        this.snapshots = snapshots;
    }

    @Override
    public void writeTo(final TafOutputStream ostream) {
        ostream.beginStruct(this.structState);
        // A null map drops tag 0 and leaves an empty struct, while a non-null empty map still
        // reaches write.
        if (this.snapshots != null) {
            ostream.write(this.snapshots, 0);
        }
        ostream.endStruct();
    }

    @Override
    public void readFrom(final TafInputStream istream) {
        istream.beginStruct();
        this.snapshots = istream.read(SnapshotMap.defaultSnapshots, 0, false);
        this.structState = istream.endStruct();
    }

    @Override
    public void display(final StringBuilder sbuffer, final int level) {
    }
}
