/*
 * Carries one record of seven tagged fields, an int id, two strings and four ints, that the TAF
 * codec streams write and read. writeTo emits tags 0 through 6 in order, and readFrom reads the
 * same tags back in the same order. A change to one tag number must therefore be made in both
 * methods.
 */
package com.velrodor.taf.protocol.quote;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class BlockItem extends TafStruct {

    static int counter;
    public int id;
    public String code;
    public String label;
    public int first;
    public int second;
    public int third;
    public int fourth;

    public BlockItem() {
        id = 0;
        code = "";
        label = "";
        first = 0;
        second = 0;
        third = 0;
        fourth = 0;
    }

    public BlockItem(int id, String code, String label, int o1, int o2, int o3, int o4) {
        this.id = id;
        this.code = code;
        this.label = label;
        first = o1;
        second = o2;
        third = o3;
        fourth = o4;
    }

    @Override
    public void writeTo(TafOutputStream stream) {
        // The inherited extra field, which readFrom fills from endStruct, is passed back in here
        // when writing.
        stream.beginStruct(extra);
        stream.write(id, 0);
        // Null strings drop their tags from the output. The no-argument constructor sets both
        // strings to empty, so a fresh item writes them.
        if (code != null) {
            stream.writeString(code, 1);
        }
        if (label != null) {
            stream.writeString(label, 2);
        }
        stream.write(first, 3);
        stream.write(second, 4);
        stream.write(third, 5);
        stream.write(fourth, 6);
        stream.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    @Override
    public void readFrom(TafInputStream stream) {
        stream.beginStruct();
        id = stream.read(id, 0, false);
        code = stream.readString(1, false);
        label = stream.readString(2, false);
        first = stream.read(first, 3, false);
        second = stream.read(second, 4, false);
        third = stream.read(third, 5, false);
        fourth = stream.read(fourth, 6, false);
        extra = stream.endStruct();
    }
}
