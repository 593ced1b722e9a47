/*
 * Flat struct of nine primitive fields (a short, four doubles and four longs) placed at tags 1 to
 * 9 in declaration order. writeTo writes every field unconditionally because none can be null.
 * readFrom reads the same tags in the same order, passing each field's current value as the first
 * argument, so the Java type of that value picks the read overload.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class QuoteData2 extends TafStruct {
    public short kind = 0;
    public double openPrice = 0.0;
    public double closePrice = 0.0;
    public long volume = 0L;
    public long turnover = 0L;
    public long highPrice = 0L;
    public double ratio = 0.0;
    public long timestamp = 0L;
    public double amount = 0.0;

    public QuoteData2 () {
    }

    public QuoteData2 (short kind, double openPrice, double closePrice, long volume, long turnover, long highPrice, double ratio, long timestamp, double amount) {
        this.kind = kind;
        this.openPrice = openPrice;
        this.closePrice = closePrice;
        this.volume = volume;
        this.turnover = turnover;
        this.highPrice = highPrice;
        this.ratio = ratio;
        this.timestamp = timestamp;
        this.amount = amount;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.writeExtraFields(this.extraFields);
        // Tags follow declaration order from 1 to 9 with no gaps. A new field has to be added to
        // both writeTo and readFrom under the same new tag.
        writer.write(this.kind, 1);
        writer.write(this.openPrice, 2);
        writer.write(this.closePrice, 3);
        writer.write(this.volume, 4);
        writer.write(this.turnover, 5);
        writer.write(this.highPrice, 6);
        writer.write(this.ratio, 7);
        writer.write(this.timestamp, 8);
        writer.write(this.amount, 9);
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        // All nine reads use false as the last argument. On a new instance every value passed in
        // is zero: 0, 0L or 0.0.
        this.kind = reader.read(this.kind, 1, false);
        this.openPrice = reader.read(this.openPrice, 2, false);
        this.closePrice = reader.read(this.closePrice, 3, false);
        this.volume = reader.read(this.volume, 4, false);
        this.turnover = reader.read(this.turnover, 5, false);
        this.highPrice = reader.read(this.highPrice, 6, false);
        this.ratio = reader.read(this.ratio, 7, false);
        this.timestamp = reader.read(this.timestamp, 8, false);
        this.amount = reader.read(this.amount, 9, false);
        this.extraFields = reader.readExtraFields();
    }

    @Override
    public void display(StringBuilder output, int level) {
    }
}
