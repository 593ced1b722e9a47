/*
 * Encodes a quote snapshot: a string symbol at tag 1, a short market at 2, the ints level and
 * flags at 3 and 4, and the doubles open, high, low and close at 5 to 8. Only symbol can be left
 * out, when it is null, and every number is always written. readFrom reads the tags in the same
 * order and assigns each result to its field.
 */
package com.velrodor.taf.protocol2;

public final class QuoteSnapshot extends com.velrodor.taf.wup.codec.TafStruct {
    public String symbol = "";
    public short market = 0;
    /**
     * level is also the name of the parameter of display, which hides this field inside display.
     */
    public int level = 0;
    public int flags = 0;
    public double open = 0.0;
    public double high = 0.0;
    public double low = 0.0;
    public double close = 0.0;

    public QuoteSnapshot() {
    }
    public QuoteSnapshot(String symbol, short market, int level, int flags, double open, double high, double low, double close) {
        this.symbol = symbol;
        this.market = market;
        this.level = level;
        this.flags = flags;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
    }
    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream output) {
        output.beginStruct(this.state);
        if (symbol != null) {
            output.writeString(symbol, 1);
        }
        output.write(market, 2);
        output.write(level, 3);
        output.write(flags, 4);
        // The prices keep tags 5 to 8 on both the write and read sides.
        output.write(open, 5);
        output.write(high, 6);
        output.write(low, 7);
        output.write(close, 8);

        output.endStruct();
    }
    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream input) {
        input.beginStruct();
        symbol = input.readString(1, false);
        market = input.read(market, 2, false);
        level = input.read(level, 3, false);
        flags = input.read(flags, 4, false);
        open = input.read(open, 5, false);
        high = input.read(high, 6, false);
        low = input.read(low, 7, false);
        close = input.read(close, 8, false);
        this.state = input.endStruct();
    }
    @Override
    public void display(StringBuilder display, int level) {}
}
