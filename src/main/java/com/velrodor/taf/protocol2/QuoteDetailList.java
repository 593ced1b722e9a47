/*
 * Wraps an array of QuoteDetail2 records under tag 1. writeTo omits the array when it is null, and
 * readFrom reads tag 1 back between readStart and readEnd.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 带名称及代码的记录列表
 */
public final class QuoteDetailList extends TafStruct {

    /**
     * 包含名称及代码的记录列表
     */
    public QuoteDetail2[] quotes = null;

    /**
     * Shared placeholder holding one empty QuoteDetail2, passed to the stream in readFrom instead
     * of the current quotes.
     */
    static QuoteDetail2[] defaultQuotes = new QuoteDetail2[1];

    static {
        defaultQuotes[0] = new QuoteDetail2();
    }

    public QuoteDetailList() {
    }

    /**
     * Keeps the caller's array reference, so later changes to that array show in what writeTo
     * writes.
     */
    public QuoteDetailList(QuoteDetail2[] quotes) {
        this.quotes = quotes;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeStart(type);
        if (quotes != null) {
            os.write(quotes, 1);
        }
        os.writeEnd();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.readStart();
        quotes = is.read(defaultQuotes, 1, false);
        type = is.readEnd();
    }

    @Override
    public void display(StringBuilder builder, int level) {

    }
}
