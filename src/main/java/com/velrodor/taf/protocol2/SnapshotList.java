/*
 * Wraps an array of MarketSnapshot entries under tag 1; the array is left out on write when null
 * and read back with the flag false. The static itemsDefault array is built once at class load
 * with one empty snapshot. It is shared by all instances and gives read its element type.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SnapshotList extends TafStruct {

    static MarketSnapshot[] itemsDefault = new MarketSnapshot[1];

    static {
        itemsDefault[0] = new MarketSnapshot();
    }

    public MarketSnapshot[] snapshots = null;


    public SnapshotList() {
    }

    public SnapshotList(MarketSnapshot[] snapshots) {
        this.snapshots = snapshots;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.structId);
        if (null != this.snapshots) {
            output.write(this.snapshots, 1);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        // itemsDefault supplies the array type for the snapshots field here.
        this.snapshots = input.read(itemsDefault, 1, false);
        this.structId = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

}
