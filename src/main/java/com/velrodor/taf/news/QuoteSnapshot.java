/*
 * Compact quote for one symbol: symbol and name strings at tags 0 and 1, a rank int at tag 2, and
 * price and change doubles at tags 3 and 4. Strings are omitted from the output when null, while
 * the three numbers are always written. readFrom reads the same tags in order and keeps the result
 * of endStruct in unknownFields.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class QuoteSnapshot extends TafStruct {
    public String symbol = "";
    public String name = "";
    public int rank = 0;
    public double price = 0.0;
    public double change = 0.0;

    public QuoteSnapshot() {
    }

    public QuoteSnapshot(String symbol, String name, int rank, double price, double change) {
        this.symbol = symbol;
        this.name = name;
        this.rank = rank;
        this.price = price;
        this.change = change;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.startStruct(unknownFields);
        if (symbol != null) {
            output.writeString(symbol, 0);
        }
        if (name != null) {
            output.writeString(name, 1);
        }
        output.write(rank, 2);
        output.write(price, 3);
        output.write(change, 4);
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startStruct();
        // Unlike the other structs, these lines assign without the this prefix, but they still set
        // the instance fields.
        symbol = input.readString(0, false);
        name = input.readString(1, false);
        rank = input.read(rank, 2, false);
        price = input.read(price, 3, false);
        change = input.read(change, 4, false);
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }
}
