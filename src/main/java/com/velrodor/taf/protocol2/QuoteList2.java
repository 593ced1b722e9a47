package com.velrodor.taf.protocol2;

/**
 * A list of StockQuote4 under tag 0. Each element uses StockQuote4's own tag layout.
 */
public final class QuoteList2 extends com.velrodor.taf.wup.codec.TafStruct {

    static StockQuote4[] cache_quotes = new StockQuote4[]{new StockQuote4()};
    public StockQuote4[] quotes = null;

    public QuoteList2() {
    }

    public QuoteList2(StockQuote4[] quotes) {
        this.quotes = quotes;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream fVar) {
        fVar.begin(this.extraData);
        // A null quotes array is omitted, not written as empty.
        if (this.quotes != null) {
            fVar.write(this.quotes, 0);
        }
        fVar.end();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream eVar) {
        eVar.begin();
        this.quotes = eVar.read(cache_quotes, 0, false);
        this.extraData = eVar.end();
    }

    @Override
    public void display(StringBuilder sb, int i) {
    }

}
