/*
 * Ranking response holding a StockQuote array at tag 1, a status byte at tag 2 and a total count
 * at tag 3; there is no tag 0.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

@SuppressWarnings("unused")
public final class RankTopList extends TafStruct {
    public StockQuote[] quotes = null;
    public byte status = 0;
    public int total = 0;

    /**
     * Shared one-element template with a blank StockQuote, handed to read for tag 1.
     */
    static StockQuote[] defaultQuotes = new StockQuote[1];

    static {
        defaultQuotes[0] = new StockQuote();
    }

    public RankTopList() {}

    public RankTopList(StockQuote[] quotes, byte status, int total) {
        this.quotes = quotes;
        this.status = status;
        this.total = total;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(extraData);
        // A null quotes array leaves tag 1 out, while status and total are written regardless.
        if (this.quotes != null) {
            oos.write(this.quotes, 1);
        }

        // status goes through writeByte rather than the overloaded write used for the int total.
        oos.writeByte(this.status, 2);
        oos.write(this.total, 3);
        oos.endStruct();
    }

    @Override
    public void readFrom(TafInputStream ios) {
        ios.beginStruct();

        this.quotes = ios.read(defaultQuotes, 1, false);
        this.status = ios.read(status, 2, false);
        this.total = ios.read(total, 3, false);

        extraData = ios.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
