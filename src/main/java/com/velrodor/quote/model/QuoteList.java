/*
 * Holds a total count at tag 0 and an array of Quote records at tag 1; total is always written, a
 * null quotes array is left out, and readFrom reads both tags back in the same order.
 */
package com.velrodor.quote.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class QuoteList extends TafStruct {
    static Quote[] quoteTemplate;
    public int total;
    public Quote[] quotes;

    public QuoteList() {
        this.total = 0;
        this.quotes = null;
    }

    /**
     * total and quotes are stored as passed, with no check that total equals quotes.length.
     */
    public QuoteList(int total, Quote[] quotes) {
        this.total = 0;
        this.quotes = null;
        this.total = total;
        this.quotes = quotes;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.unknownFields);
        output.write(this.total, 0);
        if (this.quotes != null) {
            output.write(this.quotes, 1);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.total = input.read(this.total, 0, false);
        this.quotes = input.read(quoteTemplate, 1, false);
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    static {
        // Making the default Quote also initializes the Quote class and its nested templates.
        quoteTemplate = new Quote[1];
        quoteTemplate[0] = new Quote();
    }
}
