/*
 * Encodes and decodes a named sector with two int fields under numbers 0 to 2. The name is written
 * only when it is non-null, and readFrom restores all three fields and the stream context.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SectorInfo extends TafStruct {
    public String name = "";
    public int level = 0;
    public int rank = 0;

    public SectorInfo() {
    }

    public SectorInfo(String name, int level, int rank) {
        this.name = name;
        this.level = level;
        this.rank = rank;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(context);
        if (name != null) {
            oos.writeString(name, 0);
        }
        // An int can't be null, so level and rank are written even when they are 0.
        oos.write(level, 1);
        oos.write(rank, 2);
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        name = ois.readString(0, false);
        level = ois.read(level, 1, false);
        rank = ois.read(rank, 2, false);
        // The value from end is kept so that a later writeTo can pass it back to begin.
        context = ois.end();
    }

    @Override
    public void describe(StringBuilder builder, int indent) {

    }
}
