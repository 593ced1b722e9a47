/*
 * Holds an int kind, a label and four doubles named open, high, low and close, at tags 0 to 5. The
 * doubles are written and read with the double calls in the same order, and stored as given with
 * no relation checked between them. SummaryRecord carries arrays of these at its tag 6.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class QuoteRecord extends TafStruct {

    public int kind = 0;

    public String label = "";

    public double open = 0.0d;

    public double high = 0.0d;

    public double low = 0.0d;

    public double close = 0.0d;

    public QuoteRecord() {
    }

    public QuoteRecord(int kind, String label, double open, double high, double low, double close) {
        this.kind = kind;
        this.label = label;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void writeTo(TafOutputStream jceOutputStream) {
        jceOutputStream.startStruct(this.tag);
        jceOutputStream.writeInt(this.kind, 0);
        // Only label can be null; when it is skipped, a reader finds tags 0, 2, 3, 4 and 5 for
        // this record.
        if (this.label != null) {
            jceOutputStream.writeString(this.label, 1);
        }
        jceOutputStream.writeDouble(this.open, 2);
        jceOutputStream.writeDouble(this.high, 3);
        jceOutputStream.writeDouble(this.low, 4);
        jceOutputStream.writeDouble(this.close, 5);
        jceOutputStream.endStruct();
    }

    @Override
    public void readFrom(TafInputStream jceInputStream) {
        jceInputStream.startStruct();
        this.kind = jceInputStream.readInt(this.kind, 0, false);
        // Each read follows the tag order of writeTo, so the four doubles land in open, high, low
        // and close in turn.
        this.label = jceInputStream.readString(1, false);
        this.open = jceInputStream.readDouble(this.open, 2, false);
        this.high = jceInputStream.readDouble(this.high, 3, false);
        this.low = jceInputStream.readDouble(this.low, 4, false);
        this.close = jceInputStream.readDouble(this.close, 5, false);
        this.tag = jceInputStream.endStruct();
    }
}
