/*
 * Sends an array of QuoteSnapshot entries at tag 1, left out when null, and decodes it against a
 * static one-element prototype array. Its layout matches QuoteListResponse.
 */
package com.velrodor.taf.protocol2;

public final class QuoteListRequest extends com.velrodor.taf.wup.codec.TafStruct {
    /**
     * Holds one default QuoteSnapshot and is shared across all instances and reads.
     */
    static QuoteSnapshot[] defaultQuotes;
    static {
        defaultQuotes = new QuoteSnapshot[1];
        defaultQuotes[0] = new QuoteSnapshot();
    }
    public QuoteSnapshot[] quotes = null;

    public QuoteListRequest() {
    }
    public QuoteListRequest(QuoteSnapshot[] quotes) {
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
        // The returned array replaces quotes.
        quotes = input.read(defaultQuotes, 1, false);
        this.state = input.endStruct();
    }
    @Override
    public void display(StringBuilder display, int level) {}
}
