/*
 * Wraps an array of DetailStats under tag 1. writeTo encodes the array only when ticks is
 * non-null, and readFrom replaces ticks with the decoded array. extraData carries from end on read
 * to begin on write.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class DetailStatsList extends TafStruct {
    /**
     * One-element array shared by every instance. Its only use is as the argument readFrom gives
     * to read for tag 1.
     */
    static DetailStats[] defaultTicks = new DetailStats[1];

    static {
        defaultTicks[0] = new DetailStats();
    }

    public DetailStats[] ticks = null;

    public DetailStatsList() {}

    public DetailStatsList(DetailStats[] ticks) {
        this.ticks = ticks;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(this.extraData);
        if (this.ticks != null) {
            oos.write(this.ticks, 1);
        }
        oos.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        this.ticks = ois.read(defaultTicks, 1, false);
        this.extraData = ois.end();
    }
}
