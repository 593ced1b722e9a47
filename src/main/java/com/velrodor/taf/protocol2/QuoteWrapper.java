/*
 * Carries one StockSnapshot array at tag 0, the same element type and tag that ItemBatch2 uses for
 * its first field. A null stockList leaves the tag out, and fields not declared here are kept in
 * unknownFields.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Reply of "warrantHk": the quotes.
 */
public final class QuoteWrapper extends TafStruct {
    /**
     * Single-element prototype that makes read decode StockSnapshot elements.
     */
    static StockSnapshot[] defaultStockList = new StockSnapshot[]{new StockSnapshot()};

    public StockSnapshot[] stockList = null;

    public QuoteWrapper() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.stockList != null) {
            out.write(this.stockList, 0);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.stockList = in.read(defaultStockList, 0, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
