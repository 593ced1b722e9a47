/*
 * Encodes a name string at tag 0 and an int count at tag 1, skipping the name on write when null
 * and reading both with the flag false.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class NamedCount extends TafStruct {
    public String name;
    public int count;

    public NamedCount() {
        this.name = "";
        this.count = 0;
    }

    public NamedCount(final String name, final int count) {
        this.name = "";
        this.count = 0;
        this.name = name;
        this.count = count;
    }

    @Override
    public void writeTo(final TafOutputStream ostream) {
        ostream.beginStruct(this.structState);
        // Example: new NamedCount(null, 5) encodes only tag 1 holding 5, since the null check
        // drops tag 0.
        if (this.name != null) {
            ostream.writeString(this.name, 0);
        }
        ostream.write(this.count, 1);
        ostream.endStruct();
    }

    @Override
    public void readFrom(final TafInputStream istream) {
        istream.beginStruct();
        this.name = istream.readString(0, false);
        // The current count serves as the int sample for tag 1.
        this.count = istream.read(this.count, 1, false);
        this.structState = istream.endStruct();
    }

    @Override
    public void display(final StringBuilder sbuffer, final int level) {
    }
}
