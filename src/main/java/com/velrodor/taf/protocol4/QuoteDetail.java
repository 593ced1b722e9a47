/*
 * Encodes nine fields at tags 1–9, with no tag 0: a short kind, symbol and exchange strings, a
 * double price, high, low and close as strings, an int volume and a note. writeTo always writes
 * kind, price and volume and skips any string that is null. readFrom reads every tag as optional.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class QuoteDetail extends TafStruct {

    public short kind = 0;

    public String symbol = "";

    public String exchange = "";

    /**
     * price is the only floating-point field. high, low and close are carried as strings, so they
     * are written with writeString and need no numeric conversion here.
     */
    public double price = 0.0D;

    public String high = "";

    public String low = "";

    public String close = "";

    public int volume = 0;

    public String note = "";

    public QuoteDetail() {
    }

    public QuoteDetail(short kind, String symbol, String exchange, double price, String high, String low, String close, int volume, String note) {
        this.kind = kind;
        this.symbol = symbol;
        this.exchange = exchange;
        this.price = price;
        this.high = high;
        this.low = low;
        this.close = close;
        this.volume = volume;
        this.note = note;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(header);
        // Numbering starts at 1. Because kind is a short, Java overload resolution picks the short
        // overload of write.
        out.write(this.kind, 1);
        if (this.symbol != null) {
            out.writeString(this.symbol, 2);
        }
        if (this.exchange != null) {
            out.writeString(this.exchange, 3);
        }
        out.write(this.price, 4);
        if (this.high != null) {
            out.writeString(this.high, 5);
        }
        if (this.low != null) {
            out.writeString(this.low, 6);
        }
        if (this.close != null) {
            out.writeString(this.close, 7);
        }
        out.write(this.volume, 8);
        if (this.note != null) {
            out.writeString(this.note, 9);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        // Passing this.kind, a short, selects the short read overload, so the result assigns back
        // without a cast.
        this.kind = in.read(this.kind, 1, false);
        this.symbol = in.readString(2, false);
        this.exchange = in.readString(3, false);
        this.price = in.read(this.price, 4, false);
        this.high = in.readString(5, false);
        this.low = in.readString(6, false);
        this.close = in.readString(7, false);
        this.volume = in.read(this.volume, 8, false);
        this.note = in.readString(9, false);
        header = in.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }
}
