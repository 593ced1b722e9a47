/*
 * Wraps one array of point structs as tag 0 of a TAF struct. The array is written only when
 * non-null and is read with a static one-element sample array. endStruct closes the struct, and
 * its result is kept for the next write.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Reply of "stockAHList": the A/H pairs.
 */
public final class AhPairList extends TafStruct {
    static Point3i[] defaultAhList = new Point3i[]{new Point3i()};

    /**
     * Null until set or read.
     */
    public Point3i[] ahList = null;

    public AhPairList() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.ahList != null) {
            out.write(this.ahList, 0);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.ahList = in.read(defaultAhList, 0, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
