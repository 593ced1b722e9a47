/*
 * Serializes an array of StockQuote4 at tag 0, skipping it when null on write and reading it back
 * as optional.
 */
package com.velrodor.taf.protocol2;

public final class QuoteList2 extends com.velrodor.taf.wup.codec.TafStruct {

    /**
     * One-element array whose StockQuote4 element gives readFrom the element type to decode.
     */
    static StockQuote4[] cache_quotes = new StockQuote4[]{new StockQuote4()};
    public StockQuote4[] quotes = null;

    public QuoteList2() {
    }

    public QuoteList2(StockQuote4[] quotes) {
        this.quotes = quotes;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.begin(this.extraData);
        if (this.quotes != null) {
            out.write(this.quotes, 0);
        }
        out.end();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.begin();
        this.quotes = in.read(cache_quotes, 0, false);
        this.extraData = in.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

}
