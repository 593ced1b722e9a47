/*
 * Encodes two ints, a at tag 0 and b at tag 1, and always writes both. readFrom reads them back in
 * the same order and keeps any other fields in unknownFields for the next writeTo.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * A pair of range values.
 */
public final class RangeRequest2 extends TafStruct {
    public int a = 0;
    public int b = 0;

    public RangeRequest2() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        out.write(this.a, 0);
        out.write(this.b, 1);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.a = in.read(this.a, 0, false);
        this.b = in.read(this.b, 1, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
