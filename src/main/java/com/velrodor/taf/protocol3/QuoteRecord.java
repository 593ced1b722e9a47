/*
 * Encodes ten fields in tag order 0 to 9: symbol and market strings, two doubles, an int, two
 * optional strings, an int, a float and a boolean. writeTo writes every field unconditionally
 * except time and quoteRemark, which it skips when null. readFrom reads only symbol and market
 * with the flag true and reads all the others with false, passing each primitive field's current
 * value as the read's first argument. Both methods follow tag order 0 to 9, and that order must
 * stay aligned between them.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class QuoteRecord extends TafStruct {
    public String symbol;
    public String market;
    public double price;
    public double change;
    public int volume;
    public String time;
    public String quoteRemark;
    public int status;
    public float ratio;
    public boolean suspended;

    public QuoteRecord() {
        this.symbol = "";
        this.market = "";
        this.price = 0.0d;
        this.change = 0.0d;
        this.volume = 0;
        this.time = "";
        this.quoteRemark = "";
        this.status = 0;
        this.ratio = 0.0f;
        this.suspended = false;
    }

    /**
     * All ten values are stored as given and overwrite the zero defaults above, so null strings
     * passed here reach writeTo unchanged.
     */
    public QuoteRecord(String symbol, String market, double price, double change, int volume, String time, String quoteRemark, int status, float ratio, boolean suspended) {
        this.symbol = "";
        this.market = "";
        this.price = 0.0d;
        this.change = 0.0d;
        this.volume = 0;
        this.time = "";
        this.quoteRemark = "";
        this.status = 0;
        this.ratio = 0.0f;
        this.suspended = false;
        this.symbol = symbol;
        this.market = market;
        this.price = price;
        this.change = change;
        this.volume = volume;
        this.time = time;
        this.quoteRemark = quoteRemark;
        this.status = status;
        this.ratio = ratio;
        this.suspended = suspended;
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.structState);
        // symbol and market carry no null guard, unlike time and quoteRemark.
        out.writeString(this.symbol, 0);
        out.writeString(this.market, 1);
        // price and change are both doubles at adjacent tags 2 and 3, so swapping their tags in
        // one method only would exchange their values on a round trip.
        out.write(this.price, 2);
        out.write(this.change, 3);
        out.write(this.volume, 4);
        String time = this.time;
        if (time != null) {
            out.writeString(time, 5);
        }
        String quoteRemark = this.quoteRemark;
        if (quoteRemark != null) {
            out.writeString(quoteRemark, 6);
        }
        out.write(this.status, 7);
        out.write(this.ratio, 8);
        out.write(this.suspended, 9);
        out.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.symbol = in.readString(0, true);
        this.market = in.readString(1, true);
        // After the no-argument constructor, the values passed in here are 0.0, 0.0, 0, 0, 0.0f
        // and false.
        this.price = in.read(this.price, 2, false);
        this.change = in.read(this.change, 3, false);
        this.volume = in.read(this.volume, 4, false);
        this.time = in.readString(5, false);
        this.quoteRemark = in.readString(6, false);
        this.status = in.read(this.status, 7, false);
        this.ratio = in.read(this.ratio, 8, false);
        this.suspended = in.read(this.suspended, 9, false);
        this.structState = in.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void display(StringBuilder sb, int level) {
    }
}
