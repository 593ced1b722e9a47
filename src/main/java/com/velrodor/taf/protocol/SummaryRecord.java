/*
 * One summary entry: name at tag 0; kind, code, a double ratio and status at tags 1 to 4; an array
 * of DetailedQuote at 5; an array of QuoteRecord at 6; and total at 7. ResultMaps keys these by
 * string at its tag 0. writeTo skips name and the two arrays when null and always writes the ints
 * and the double. readFrom reads the eight tags in the same order between startStruct and
 * endStruct.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SummaryRecord extends TafStruct {

    /**
     * Static one-element sample that readArray takes as its template for tag 5, shared by every
     * instance.
     */
    static DetailedQuote[] defaultDetails = new DetailedQuote[1];

    static {
        defaultDetails[0] = new DetailedQuote();
    }

    /**
     * Same role for tag 6, with a QuoteRecord as the single element.
     */
    static QuoteRecord[] defaultQuotes = new QuoteRecord[1];

    static {
        defaultQuotes[0] = new QuoteRecord();
    }

    public String name = "";

    public int kind = 0;

    public int code = 0;

    public double ratio = 0.0d;

    public int status = 0;

    public DetailedQuote[] details = null;

    public QuoteRecord[] quotes = null;

    public int total = 0;

    public SummaryRecord() {
    }

    public SummaryRecord(String name, int kind, int code, double ratio, int status, DetailedQuote[] details, QuoteRecord[] quotes, int total) {
        this.name = name;
        this.kind = kind;
        this.code = code;
        this.ratio = ratio;
        this.status = status;
        this.details = details;
        this.quotes = quotes;
        this.total = total;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void writeTo(TafOutputStream jceOutputStream) {
        jceOutputStream.startStruct(this.tag);
        if (this.name != null) {
            jceOutputStream.writeString(this.name, 0);
        }
        jceOutputStream.writeInt(this.kind, 1);
        jceOutputStream.writeInt(this.code, 2);
        jceOutputStream.writeDouble(this.ratio, 3);
        jceOutputStream.writeInt(this.status, 4);
        if (this.details != null) {
            jceOutputStream.writeArray(this.details, 5);
        }
        if (this.quotes != null) {
            jceOutputStream.writeArray(this.quotes, 6);
        }
        // total comes after the two arrays at tag 7 and is written even when both arrays are null.
        jceOutputStream.writeInt(this.total, 7);
        jceOutputStream.endStruct();
    }

    @Override
    public void readFrom(TafInputStream jceInputStream) {
        jceInputStream.startStruct();
        // Here the string sits at tag 0, so it is the first read, ahead of the int at tag 1.
        this.name = jceInputStream.readString(0, false);
        this.kind = jceInputStream.readInt(this.kind, 1, false);
        this.code = jceInputStream.readInt(this.code, 2, false);
        this.ratio = jceInputStream.readDouble(this.ratio, 3, false);
        this.status = jceInputStream.readInt(this.status, 4, false);
        this.details = jceInputStream.readArray(defaultDetails, 5, false);
        this.quotes = jceInputStream.readArray(defaultQuotes, 6, false);
        this.total = jceInputStream.readInt(this.total, 7, false);
        this.tag = jceInputStream.endStruct();
    }
}
