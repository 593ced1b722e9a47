/*
 * Holds one quote record of four ints, two strings and a short, written and read as tags 1 through
 * 7 in field order, with tag 0 unused. The no-argument constructor sets every number to 0 and both
 * strings to empty, so a fresh instance writes all seven tags. The full constructor overwrites
 * those defaults, so symbol or name can become null.
 */
package com.velrodor.taf.protocol.quote;

public final class StockQuote extends com.velrodor.taf.wup.codec.TafStruct {

    public int market;
    public int status;
    public int volume;
    public int timestamp;
    public String symbol;
    public short flag;
    public String name;

    public StockQuote() {
        this.market = 0;
        this.status = 0;
        this.volume = 0;
        this.timestamp = 0;
        this.symbol = "";
        this.flag = 0;
        this.name = "";
    }

    public StockQuote(int market, int status, int volume, int timestamp, String symbol, short flag, String name) {
        this.market = 0;
        this.status = 0;
        this.volume = 0;
        this.timestamp = 0;
        this.symbol = "";
        this.flag = 0;
        this.name = "";
        this.market = market;
        this.status = status;
        this.volume = volume;
        this.timestamp = timestamp;
        this.symbol = symbol;
        this.flag = flag;
        this.name = name;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream output) {
        output.begin(this.extra);
        output.write(this.market, 1);
        output.write(this.status, 2);
        output.write(this.volume, 3);
        output.write(this.timestamp, 4);
        // Only the two String fields are null-checked, so the int and short fields go out on every
        // write. For example, with symbol null and name "x", tags 1, 2, 3, 4, 6 and 7 are written.
        if(this.symbol != null) {
            output.writeString(this.symbol, 5);
        }
        output.write(this.flag, 6);
        if(this.name != null) {
            output.writeString(this.name, 7);
        }
        output.end();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream input) {
        // Each read passes false and the field's current value; extra takes what end() returns so
        // it can be handed to begin() on the next writeTo.
        input.begin();
        this.market = input.read(this.market, 1, false);
        this.status = input.read(this.status, 2, false);
        this.volume = input.read(this.volume, 3, false);
        this.timestamp = input.read(this.timestamp, 4, false);
        this.symbol = input.readString(5, false);
        this.flag = input.read(this.flag, 6, false);
        this.name = input.readString(7, false);
        this.extra = input.end();
    }

    @Override
    public void display(StringBuilder builder, int indent) {

    }
}
