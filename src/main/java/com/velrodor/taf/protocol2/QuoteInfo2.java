/*
 * Encodes one list entry as five tags: a short market at 0, code and name at 1 and 2 through
 * writeString and readString, then price and turnover as doubles at 3 and 4. writeTo skips a null
 * string; readFrom reads the tags in order and keeps extra fields in unknownFields.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * One entry of a simple quote list (the warrants of a stock): its market, code, name, price and
 * turnover.
 */
public final class QuoteInfo2 extends TafStruct {
    /**
     * A short holds -32768 to 32767, so a market number outside that range cannot be stored.
     */
    public short market = 0;
    public String code = "";
    public String name = "";
    public double price = 0;
    public double turnover = 0;

    public QuoteInfo2() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        out.write(this.market, 0);
        if (this.code != null) {
            out.writeString(this.code, 1);
        }
        if (this.name != null) {
            out.writeString(this.name, 2);
        }
        out.write(this.price, 3);
        out.write(this.turnover, 4);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.market = in.read(this.market, 0, false);
        this.code = in.readString(1, false);
        this.name = in.readString(2, false);
        this.price = in.read(this.price, 3, false);
        this.turnover = in.read(this.turnover, 4, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
