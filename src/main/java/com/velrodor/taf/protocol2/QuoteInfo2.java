package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Five values of one quote entry.
 */
public final class QuoteInfo2 extends TafStruct {
    public int a = 0;
    public int b = 0;
    public int c = 0;
    public int d = 0;
    public int e = 0;

    public QuoteInfo2() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        out.write(this.a, 0);
        out.write(this.b, 1);
        out.write(this.c, 2);
        out.write(this.d, 3);
        out.write(this.e, 4);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.a = in.read(this.a, 0, false);
        this.b = in.read(this.b, 1, false);
        this.c = in.read(this.c, 2, false);
        this.d = in.read(this.d, 3, false);
        this.e = in.read(this.e, 4, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
