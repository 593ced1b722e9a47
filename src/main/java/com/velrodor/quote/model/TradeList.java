/*
 * Holds a total count at tag 0 and an array of Trade records at tag 1; total is always written, a
 * null trades array is skipped, and readFrom reads both tags back in the same order.
 */
package com.velrodor.quote.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class TradeList extends TafStruct {
    static Trade[] tradeTemplate;
    public int total;
    public Trade[] trades;

    public TradeList() {
        this.total = 0;
        this.trades = null;
    }

    /**
     * total and trades are stored independently, and nothing checks that total equals
     * trades.length.
     */
    public TradeList(int total, Trade[] trades) {
        this.total = 0;
        this.trades = null;
        this.total = total;
        this.trades = trades;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.unknownFields);
        output.write(this.total, 0);
        if (this.trades != null) {
            output.write(this.trades, 1);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.total = input.read(this.total, 0, false);
        this.trades = input.read(tradeTemplate, 1, false);
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    static {
        // Creating the default Trade also runs Trade's static block, which builds its Batch and
        // KeyValue templates.
        tradeTemplate = new Trade[1];
        tradeTemplate[0] = new Trade();
    }
}
