/*
 * Holds one array of DetailedQuote trades, written under TAF tag 0 when not null and read back
 * from tag 0 between beginStruct and readExtension.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class TradeListRequest extends TafStruct {
    public DetailedQuote[] trades = null;

    /**
     * Static one-element prototype array, shared by all instances, that readFrom passes to the
     * stream in place of the field.
     */
    static DetailedQuote[] defaultTrades = new DetailedQuote[1];
    static {
        defaultTrades[0] = new DetailedQuote();
    }

    public TradeListRequest() {
    }

    public TradeListRequest(DetailedQuote[] trades) {
        this.trades = trades;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeExtension(extension);
        if (this.trades != null) os.write(this.trades, 0);
        os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginStruct();
        this.trades = is.read(defaultTrades, 0, false);
        this.extension = is.readExtension();
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }
}
