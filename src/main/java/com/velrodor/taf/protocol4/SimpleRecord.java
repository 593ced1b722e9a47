/*
 * Encodes an int id, an int count and a label string at tags 0–2. writeTo always writes both ints
 * and skips a null label. readFrom requires tag 0 and treats the other two tags as optional.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SimpleRecord extends TafStruct {

    public int id = 0;

    public int count = 0;

    public String label = "";

    public SimpleRecord() {
    }

    public SimpleRecord(int id, int count, String label) {
        this.id = id;
        this.count = count;
        this.label = label;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(header);
        out.write(this.id, 0);
        out.write(this.count, 1);
        if (this.label != null) {
            out.writeString(this.label, 2);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        // Tag 0 is required here. TradeRecord nests this struct at its own tag 6, so this rule
        // applies there too.
        this.id = in.read(this.id, 0, true);
        this.count = in.read(this.count, 1, false);
        this.label = in.readString(2, false);
        header = in.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }
}
