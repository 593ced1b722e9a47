/*
 * Wraps an array of StockQuote3 at tag 1, which is left off on write when null. readFrom passes
 * the one-element DEFAULT_QUOTES template so the reader decodes StockQuote3 elements, and keeps
 * the array it returns.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class StockQuoteList2
        extends TafStruct {
    public StockQuote3[] quotes = null;

    public StockQuoteList2() {
    }

    public StockQuoteList2(StockQuote3[] quotes) {
        this.quotes = quotes;
    }

    @Override
    public void display(StringBuilder builder, int indent) {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.quotes != null) {
            // Tag 1 is the only tag written, and tag 0 is not used.
            out.write(this.quotes, 1);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.quotes = (in.read(DEFAULT_QUOTES, 1, false));
        this.unknownFields = in.endStruct();
    }

    static StockQuote3[] DEFAULT_QUOTES = new StockQuote3[1];

    // Template element that tells the reader which type to decode
    static
    {
        DEFAULT_QUOTES[0] = new StockQuote3();
    }
}
