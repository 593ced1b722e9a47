/*
 * Encodes an int code, four doubles and six strings under tags 0 to 10. The numbers are always
 * written and each string only when non-null. Because the strings start empty, a default instance
 * writes all eleven tags, and setting remark to null drops only tag 9, leaving tags 0 to 8 and 10.
 * readFrom reads every tag in order, assigns each string straight from readString, and stores
 * end()'s result in unknownFields for the next writeTo. MarketBundle nests one under tag 7.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// Detailed record
public final class RichRecord extends TafStruct {
    public int code = 0;
    public double open = 0.0;
    public double close = 0.0;
    public double high = 0.0;
    public double low = 0.0;
    /**
     * These six start as empty strings rather than null, which is why writeTo emits their tags
     * unless a caller clears them.
     */
    public String name = "";
    public String market = "";
    public String category = "";
    public String label = "";
    public String remark = "";
    public String note = "";

    public RichRecord() {
    }

    public RichRecord(int code, double open, double close, double high, double low, String name, String market, String category, String label, String remark, String note) {
        this.code = code;
        this.open = open;
        this.close = close;
        this.high = high;
        this.low = low;
        this.name = name;
        this.market = market;
        this.category = category;
        this.label = label;
        this.remark = remark;
        this.note = note;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(unknownFields);
        output.write(code, 0);
        output.write(open, 1);
        output.write(close, 2);
        output.write(high, 3);
        output.write(low, 4);
        if (name != null) {
            output.writeString(name, 5);
        }
        if (market != null) {
            output.writeString(market, 6);
        }
        if (category != null) {
            output.writeString(category, 7);
        }
        if (label != null) {
            output.writeString(label, 8);
        }
        if (remark != null) {
            output.writeString(remark, 9);
        }
        if (note != null) {
            output.writeString(note, 10);
        }
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        code = input.read(code, 0, false);
        open = input.read(open, 1, false);
        close = input.read(close, 2, false);
        high = input.read(high, 3, false);
        low = input.read(low, 4, false);
        // readString takes no default value, so these fields hold exactly what it returns for each
        // tag, replacing the empty starting strings.
        name = input.readString(5, false);
        market = input.readString(6, false);
        category = input.readString(7, false);
        label = input.readString(8, false);
        remark = input.readString(9, false);
        note = input.readString(10, false);
        unknownFields = input.end();
    }

    @Override
    public void describe(StringBuilder out, int level) {
    }
}
