/*
 * Carries an array of StockSnapshot2 at tag 1, which is left out on write when null. readFrom
 * rebuilds it through a static one-element sample and stores end's return in context.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SnapshotList3 extends TafStruct {
    /**
     * Created once in the static block with a default StockSnapshot2; every SnapshotList3 read
     * shares this instance.
     */
    static StockSnapshot2[] cache_snapshots;

    public StockSnapshot2[] snapshots = null;

    public SnapshotList3() {
    }

    public SnapshotList3(StockSnapshot2[] snapshots) {
        this.snapshots = snapshots;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(context);
        if (snapshots != null) {
            _os.write(snapshots, 1);
        }
        _os.end();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        snapshots = _is.read(cache_snapshots, 1, false);
        context = _is.end();
    }

    @Override
    public void display(StringBuilder _ds, int _level) {

    }

    static {
        cache_snapshots = new StockSnapshot2[1];
        cache_snapshots[0] = new StockSnapshot2();
    }
}
