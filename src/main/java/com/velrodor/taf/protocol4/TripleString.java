/*
 * Encodes three strings at tags 0, 1 and 2, each written only when non-null and each read with the
 * flag false. A new instance holds three empty strings, and the three-argument constructor stores
 * its arguments as given.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class TripleString extends TafStruct {
    public String first;
    public String second;
    public String third;

    public TripleString() {
        this.first = "";
        this.second = "";
        this.third = "";
    }

    /**
     * Any mix of nulls is allowed, and each null argument drops its tag; for example ("a", null,
     * "c") encodes tags 0 and 2 only.
     */
    public TripleString(final String first, final String second, final String third) {
        this.first = "";
        this.second = "";
        this.third = "";
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void writeTo(final TafOutputStream ostream) {
        ostream.beginStruct(this.structState);
        if (this.first != null) {
            ostream.writeString(this.first, 0);
        }
        if (this.second != null) {
            ostream.writeString(this.second, 1);
        }
        if (this.third != null) {
            ostream.writeString(this.third, 2);
        }
        ostream.endStruct();
    }

    @Override
    public void readFrom(final TafInputStream istream) {
        istream.beginStruct();
        // Reads run in the same 0, 1, 2 order as the writes.
        this.first = istream.readString(0, false);
        this.second = istream.readString(1, false);
        this.third = istream.readString(2, false);
        this.structState = istream.endStruct();
    }

    @Override
    public void display(final StringBuilder sbuffer, final int level) {
    }
}
