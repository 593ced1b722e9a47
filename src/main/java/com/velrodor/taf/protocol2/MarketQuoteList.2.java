package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Wrapper for a list of MarketQuote under tag 1. The list is skipped on write when it is null.
 */
public final class MarketQuoteList
        extends TafStruct {
    public MarketQuote[] quotes = null;

    public MarketQuoteList() {
    }

    public MarketQuoteList(MarketQuote[] quotes) {
        this.quotes = quotes;
    }

    @Override
    public void display(StringBuilder builder, int indent) {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.quotes != null) {
            out.write(this.quotes, 1);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        // The template element fixes the decoded element type as MarketQuote.
        this.quotes = ((MarketQuote[]) in.read(DEFAULT_QUOTES, 1, false));
        this.unknownFields = in.endStruct();
    }

    static MarketQuote[] DEFAULT_QUOTES = new MarketQuote[1];

    // Template element that tells the reader which type to decode
    static
    {
        DEFAULT_QUOTES[0] = new MarketQuote();
    }
}
