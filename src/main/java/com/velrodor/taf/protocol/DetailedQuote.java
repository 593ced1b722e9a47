/*
 * Carries one quote entry and gives each field a fixed tag: kind, label, market, lot, status,
 * volume, amount, trades, price and flag, at tags 0 to 9. writeTo and readFrom walk the tags in
 * the same ascending order. The tag number passed with each call is what pairs a write with its
 * read, so renumbering one side without the other misaligns the data. SummaryRecord reads arrays
 * of these at its tag 5.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class DetailedQuote extends TafStruct {

    static int cache_kind;
    public int kind = 0;
    public String label = "";
    public int market = 0;

    public int lot = 0;

    public int status = 0;

    public long volume = 0;

    public double amount = 0.0d;

    public int trades = 0;

    public double price = 0.0d;

    public int flag = 0;

    public DetailedQuote() {
    }

    public DetailedQuote(int kind, String label, int market, int lot, int status, long volume, double amount, int trades, double price, int flag) {
        this.kind = kind;
        this.label = label;
        this.market = market;
        this.lot = lot;
        this.status = status;
        this.volume = volume;
        this.amount = amount;
        this.trades = trades;
        this.price = price;
        this.flag = flag;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void writeTo(TafOutputStream jceOutputStream) {
        jceOutputStream.startStruct(this.tag);
        jceOutputStream.writeInt(this.kind, 0);
        // Only a null label is left out; every primitive field is always written, even at its zero
        // default.
        if (this.label != null) {
            jceOutputStream.writeString(this.label, 1);
        }
        jceOutputStream.writeInt(this.market, 2);
        jceOutputStream.writeInt(this.lot, 3);
        jceOutputStream.writeInt(this.status, 4);
        // volume is the only long field, and amount and price are the doubles. Each write type
        // here is matched by the same read type at the same tag in readFrom.
        jceOutputStream.writeLong(this.volume, 5);
        jceOutputStream.writeDouble(this.amount, 6);
        jceOutputStream.writeInt(this.trades, 7);
        jceOutputStream.writeDouble(this.price, 8);
        jceOutputStream.writeInt(this.flag, 9);
        jceOutputStream.endStruct();
    }

    @Override
    public void readFrom(TafInputStream jceInputStream) {
        jceInputStream.startStruct();
        this.kind = jceInputStream.readInt(this.kind, 0, false);
        // Unlike the numeric reads, the string read takes no current value, so label is replaced
        // by whatever the stream yields for tag 1.
        this.label = jceInputStream.readString(1, false);
        this.market = jceInputStream.readInt(this.market, 2, false);
        this.lot = jceInputStream.readInt(this.lot, 3, false);
        this.status = jceInputStream.readInt(this.status, 4, false);
        this.volume = jceInputStream.readLong(this.volume, 5, false);
        this.amount = jceInputStream.readDouble(this.amount, 6, false);
        this.trades = jceInputStream.readInt(this.trades, 7, false);
        this.price = jceInputStream.readDouble(this.price, 8, false);
        this.flag = jceInputStream.readInt(this.flag, 9, false);
        // Saves the returned tag for the next writeTo, which starts the struct with this.tag.
        this.tag = jceInputStream.endStruct();
    }
}
