/*
 * Combines a QueryRequest header at tag 0 with an optional array of QuoteRecord at tag 1. The
 * header is always written and is read with the flag true. The quotes array is skipped on write
 * when null and is read with false. Two static samples, one QueryRequest and a one-element
 * QuoteRecord array, are built once and shared by every readFrom.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class QuoteBundle extends TafStruct {
    static QueryRequest defaultHeader;
    static QuoteRecord[] defaultQuotes;
    public QueryRequest header;
    public QuoteRecord[] quotes;

    public QuoteBundle() {
        this.header = null;
        this.quotes = null;
    }

    /**
     * header and quotes are stored by reference.
     */
    public QuoteBundle(QueryRequest header, QuoteRecord[] quotes) {
        this.header = null;
        this.quotes = null;
        this.header = header;
        this.quotes = quotes;
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.structState);
        out.write(this.header, 0);
        QuoteRecord[] quotes = this.quotes;
        if (quotes != null) {
            out.write(quotes, 1);
        }
        out.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        // readStruct is used for the single nested struct, while the array goes through read.
        this.header = in.readStruct(defaultHeader, 0, true);
        this.quotes = in.read(defaultQuotes, 1, false);
        this.structState = in.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void display(StringBuilder sb, int level) {
    }

    static {
        defaultHeader = new QueryRequest();
        defaultQuotes = new QuoteRecord[1];
        defaultQuotes[0] = new QuoteRecord();
    }
}
