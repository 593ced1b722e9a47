/*
 * Returns an array of QuoteSnapshot entries at tag 1, with the same layout as QuoteListRequest. It
 * writes the array only when non-null and reads it against a static one-element prototype.
 */
package com.velrodor.taf.protocol2;

public final class QuoteListResponse extends com.velrodor.taf.wup.codec.TafStruct {
    /**
     * One-element static prototype, shared by all instances, passed to read for tag 1.
     */
    static QuoteSnapshot[] defaultQuotes;
    static {
        defaultQuotes = new QuoteSnapshot[1];
        defaultQuotes[0] = new QuoteSnapshot();
    }
    public QuoteSnapshot[] quotes = null;

    public QuoteListResponse() {
    }
    public QuoteListResponse(QuoteSnapshot[] quotes) {
        this.quotes = quotes;
    }
    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream output) {
        output.beginStruct(this.state);
        // A null quotes leaves tag 1 out of the output.
        if (quotes != null) {
            output.write(quotes, 1);
        }

        output.endStruct();
    }
    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream input) {
        input.beginStruct();
        quotes = input.read(defaultQuotes, 1, false);
        this.state = input.endStruct();
    }
    @Override
    public void display(StringBuilder display, int level) {}
}
