/*
 * An int and a short written and read as tags 0 and 1 of a TAF struct.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class IntShortData extends TafStruct {

    public int count;
    public short offset;

    public IntShortData() {
        count = 0;
        offset = (short)0;
    }

    public IntShortData(int cnt, short ofs) {
        count = cnt;
        offset = ofs;
    }

    @Override
    public void writeTo(TafOutputStream stream) {
        // Tag numbering starts at 0 for this struct, as in BlockItem.
        stream.beginStruct(extra);
        stream.write(count, 0);
        stream.write(offset, 1);
        stream.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    @Override
    public void readFrom(TafInputStream stream) {
        stream.beginStruct();
        count = stream.read(count, 0, false);
        // offset is a short, so passing it selects the short read, and the result is assigned
        // without a cast.
        offset = stream.read(offset, 1, false);
        extra = stream.endStruct();
    }
}
