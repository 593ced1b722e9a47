/*
 * Encodes a ten-field quote record at tags 0 to 9: symbol and exchange strings, open and close as
 * doubles, an int volume, optional remark and tag strings, an int status, a float ratio and a
 * boolean flag. symbol and exchange are written without a null check and read with the flag true.
 * remark and tag are the only fields skipped when null, and every field after tag 1 is read with
 * the flag false. Both methods visit tags in ascending order.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class QuoteRecord extends TafStruct {
    public String symbol;
    public String exchange;
    public double open;
    public double close;
    public int volume;
    public String remark;
    public String tag;
    public int status;
    public float ratio;
    public boolean flagged;

    public QuoteRecord() {
        this.symbol = "";
        this.exchange = "";
        this.open = 0.0;
        this.close = 0.0;
        this.volume = 0;
        this.remark = "";
        this.tag = "";
        this.status = 0;
        this.ratio = 0.0f;
        this.flagged = false;
    }

    /**
     * Arguments are stored as given, and the ten parameters map one-to-one onto tags 0 to 9 in
     * parameter order.
     */
    public QuoteRecord(final String symbol, final String exchange, final double open, final double close, final int volume, final String remark, final String tag, final int status, final float ratio, final boolean flagged) {
        this.symbol = "";
        this.exchange = "";
        this.open = 0.0;
        this.close = 0.0;
        this.volume = 0;
        this.remark = "";
        this.tag = "";
        this.status = 0;
        this.ratio = 0.0f;
        this.flagged = false;
        this.symbol = symbol;
        this.exchange = exchange;
        this.open = open;
        this.close = close;
        this.volume = volume;
        this.remark = remark;
        this.tag = tag;
        this.status = status;
        this.ratio = ratio;
        this.flagged = flagged;
    }

    @Override
    public void writeTo(final TafOutputStream ostream) {
        ostream.beginStruct(this.structState);
        ostream.writeString(this.symbol, 0);
        ostream.writeString(this.exchange, 1);
        ostream.write(this.open, 2);
        ostream.write(this.close, 3);
        ostream.write(this.volume, 4);
        // Example: with remark null and tag "A", writeTo emits tags 0 to 4, then 6 to 9, leaving a
        // gap at tag 5.
        if (this.remark != null) {
            ostream.writeString(this.remark, 5);
        }
        if (this.tag != null) {
            ostream.writeString(this.tag, 6);
        }
        ostream.write(this.status, 7);
        ostream.write(this.ratio, 8);
        ostream.write(this.flagged, 9);
        ostream.endStruct();
    }

    @Override
    public void readFrom(final TafInputStream istream) {
        istream.beginStruct();
        // Only these two reads pass true, pairing with the two string fields writeTo never guards.
        this.symbol = istream.readString(0, true);
        this.exchange = istream.readString(1, true);
        this.open = istream.read(this.open, 2, false);
        this.close = istream.read(this.close, 3, false);
        this.volume = istream.read(this.volume, 4, false);
        this.remark = istream.readString(5, false);
        this.tag = istream.readString(6, false);
        this.status = istream.read(this.status, 7, false);
        this.ratio = istream.read(this.ratio, 8, false);
        // The boolean read passes the current flag as its type sample, as the numeric reads do.
        this.flagged = istream.read(this.flagged, 9, false);
        this.structState = istream.endStruct();
    }

    @Override
    public void display(final StringBuilder sbuffer, final int level) {
    }
}
