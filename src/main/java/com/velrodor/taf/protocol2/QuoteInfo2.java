package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * One entry of a simple quote list (the warrants of a stock): its market, code, name, price and
 * turnover.
 */
public final class QuoteInfo2 extends TafStruct {
    public short a = 0;   // market
    public String b = ""; // code
    public String c = ""; // name
    public double d = 0;  // price
    public double e = 0;  // turnover

    public QuoteInfo2() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        out.write(this.a, 0);
        if (this.b != null) {
            out.writeString(this.b, 1);
        }
        if (this.c != null) {
            out.writeString(this.c, 2);
        }
        out.write(this.d, 3);
        out.write(this.e, 4);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.a = in.read(this.a, 0, false);
        this.b = in.readString(1, false);
        this.c = in.readString(2, false);
        this.d = in.read(this.d, 3, false);
        this.e = in.read(this.e, 4, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
