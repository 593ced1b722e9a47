/*
 * Encodes an int count under tag 0 followed by three Scalar records under tags 1 to 3. count is
 * always written and each Scalar only when non-null, so setting second to null while first and
 * third are set produces tags 0, 1 and 3 with a gap. readFrom reads tags 0 to 3 in order and keeps
 * end()'s result in unknownFields.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// Count with three Scalar values
public final class Record3 extends TafStruct {
    /**
     * Three separate Scalar templates, one per tag, each shared by every Record3 and used to tell
     * readStruct the type.
     */
    static Scalar defaultFirst = new Scalar();
    static Scalar defaultSecond = new Scalar();
    static Scalar defaultThird = new Scalar();
    public int count = 0;
    public Scalar first = null;
    public Scalar second = null;
    public Scalar third = null;

    public Record3() {
    }

    public Record3(int count, Scalar first, Scalar second, Scalar third) {
        this.count = count;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(unknownFields);
        output.write(count, 0);
        if (first != null) {
            output.write(first, 1);
        }
        if (second != null) {
            output.write(second, 2);
        }
        if (third != null) {
            output.write(third, 3);
        }
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        count = input.read(count, 0, false);
        first = input.readStruct(defaultFirst, 1, false);
        second = input.readStruct(defaultSecond, 2, false);
        third = input.readStruct(defaultThird, 3, false);
        unknownFields = input.end();
    }

    @Override
    public void describe(StringBuilder out, int level) {
    }
}
