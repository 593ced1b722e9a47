/*
 * Encodes one quote: a short level, symbol and exchange strings, quantity and sequence ints, open
 * and close doubles, and an int timestamp. These go under tags 1 through 8, with no tag 0. writeTo
 * follows declaration order and skips a null symbol or exchange. readFrom reads the same eight
 * tags in the same order with the flag false. The struct id from endStruct is kept for the next
 * write.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class StockQuote2 extends TafStruct {

    public short level = 0;

    public String symbol = "";

    public String exchange = "";

    public int quantity = 0;

    public int sequence = 0;

    public double open = 0.0d;

    public double close = 0.0d;

    /**
     * Held as an int, not a long, so it is encoded through the int overload at tag 8.
     */
    public int timestamp = 0;


    public StockQuote2() {
    }

    public StockQuote2(short level, String symbol, String exchange, int quantity, int sequence, double open, double close, int timestamp) {
        this.level = level;
        this.symbol = symbol;
        this.exchange = exchange;
        this.quantity = quantity;
        this.sequence = sequence;
        this.open = open;
        this.close = close;
        this.timestamp = timestamp;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.structId);
        // level is a short, so this call resolves to the short overload for tag 1.
        output.write(this.level, 1);
        if (null != this.symbol) {
            output.writeString(this.symbol, 2);
        }
        if (null != this.exchange) {
            output.writeString(this.exchange, 3);
        }
        output.write(this.quantity, 4);
        output.write(this.sequence, 5);
        output.write(this.open, 6);
        output.write(this.close, 7);
        output.write(this.timestamp, 8);
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        // Passing the current field value selects the overload for each field's type, so a field's
        // type must match on both the write and read sides.
        this.level = input.read(this.level, 1, false);
        this.symbol = input.readString(2, false);
        this.exchange = input.readString(3, false);
        this.quantity = input.read(this.quantity, 4, false);
        this.sequence = input.read(this.sequence, 5, false);
        this.open = input.read(this.open, 6, false);
        this.close = input.read(this.close, 7, false);
        this.timestamp = input.read(this.timestamp, 8, false);
        this.structId = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

}
