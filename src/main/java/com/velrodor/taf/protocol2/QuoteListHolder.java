/*
 * Wraps an array of StockSnapshot at tag 1, which is skipped on write when null. readFrom reads it
 * back with a one-element sample array and records end's result in context.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class QuoteListHolder extends TafStruct {
    /**
     * Built in the static block with one default StockSnapshot, and shared by every
     * QuoteListHolder as the read sample for tag 1.
     */
    static StockSnapshot[] cache_quotes;

    public StockSnapshot[] quotes = null;

    public QuoteListHolder() {
    }

    public QuoteListHolder(StockSnapshot[] quotes) {
        this.quotes = quotes;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(context);
        if (quotes != null) {
            _os.write(quotes, 1);
        }
        _os.end();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        quotes = _is.read(cache_quotes, 1, false);
        context = _is.end();
    }

    @Override
    public void display(StringBuilder _ds, int _level) {

    }

    static {
        cache_quotes = new StockSnapshot[1];
        cache_quotes[0] = new StockSnapshot();
    }
}
