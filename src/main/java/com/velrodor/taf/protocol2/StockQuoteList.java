/*
 * Wraps an array of StockQuote2 entries under tag 1. A null array is not written, and readFrom
 * reads tag 1 with the flag false. The static one-element itemsDefault, created when the class
 * loads, is shared by all instances and is only passed to read as a template.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class StockQuoteList extends TafStruct {

    static StockQuote2[] itemsDefault = new StockQuote2[1];

    static {
        itemsDefault[0] = new StockQuote2();
    }

    public StockQuote2[] items = null;


    public StockQuoteList() {
    }

    public StockQuoteList(StockQuote2[] items) {
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.structId);
        if (null != this.items) {
            output.write(this.items, 1);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.items = input.read(itemsDefault, 1, false);
        this.structId = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

}
