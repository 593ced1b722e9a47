/*
 * Encodes a key string at tag 0 and a value string at tag 1, each skipped on write when null and
 * both read with the flag false.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class StringPair extends TafStruct {
    public String key;
    public String value;

    public StringPair() {
        this.key = "";
        this.value = "";
    }

    /**
     * Either argument may be null, and that field is then left out of the encoding; for example, a
     * null value with a non-null key writes only tag 0.
     */
    public StringPair(final String key, final String value) {
        this.key = "";
        this.value = "";
        this.key = key;
        this.value = value;
    }

    @Override
    public void writeTo(final TafOutputStream ostream) {
        ostream.beginStruct(this.structState);
        if (this.key != null) {
            ostream.writeString(this.key, 0);
        }
        if (this.value != null) {
            ostream.writeString(this.value, 1);
        }
        ostream.endStruct();
    }

    @Override
    public void readFrom(final TafInputStream istream) {
        istream.beginStruct();
        // These reads take no sample, unlike the struct and container reads elsewhere, since
        // readString itself fixes the string type.
        this.key = istream.readString(0, false);
        this.value = istream.readString(1, false);
        this.structState = istream.endStruct();
    }

    @Override
    public void display(final StringBuilder sbuffer, final int level) {
    }
}
