/*
 * Wraps an array of QuoteRecord values for the TAF codec, writing it under tag 0 when it is not
 * null and reading tag 0 back between beginStruct and readExtension.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class QuoteListRequest extends TafStruct {
    public QuoteRecord[] quotes = null;

    /**
     * One-element prototype array, shared by all instances and supplied to the stream on every
     * readFrom.
     */
    static QuoteRecord[] defaultQuotes = new QuoteRecord[1];
    static {
        defaultQuotes[0] = new QuoteRecord();
    }

    public QuoteListRequest() {
    }

    public QuoteListRequest(QuoteRecord[] quotes) {
        this.quotes = quotes;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeExtension(extension);
        if (this.quotes != null) os.write(this.quotes, 0);
        os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginStruct();
        this.quotes = is.read(defaultQuotes, 0, false);
        this.extension = is.readExtension();
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }
}
