/*
 * Holds an array of MarketQuote rows at tag 1, left out when null, and decodes it against a static
 * one-element prototype array.
 */
package com.velrodor.taf.protocol2;

public final class MarketQuoteList extends com.velrodor.taf.wup.codec.TafStruct {
    /**
     * Holds one default MarketQuote. It is static, so every instance and every read shares this
     * array.
     */
    static MarketQuote[] defaultQuotes;
    static {
        defaultQuotes = new MarketQuote[1];
        defaultQuotes[0] = new MarketQuote();
    }
    public MarketQuote[] quotes = null;

    public MarketQuoteList() {
    }
    public MarketQuoteList(MarketQuote[] quotes) {
        this.quotes = quotes;
    }
    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream output) {
        output.beginStruct(this.state);
        if (quotes != null) {
            output.write(quotes, 1);
        }

        output.endStruct();
    }
    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream input) {
        input.beginStruct();
        // The decoded array replaces the quotes field as a whole; nothing from the earlier array
        // is kept.
        quotes = input.read(defaultQuotes, 1, false);
        this.state = input.endStruct();
    }
    @Override
    public void display(StringBuilder display, int level) {}
}
