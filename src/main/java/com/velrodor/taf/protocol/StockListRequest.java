/*
 * Carries an array of SummaryRecord values, an int count and a long timestamp through the TAF
 * codec under tags 0, 1 and 2, with readFrom following writeTo's tag order.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class StockListRequest extends TafStruct {
    public SummaryRecord[] stocks = null;
    public int count = 0;
    public long timestamp = 0L;

    /**
     * Shared prototype array holding one SummaryRecord, given to the stream for tag 0 on each
     * read.
     */
    static SummaryRecord[] defaultStocks = new SummaryRecord[1];
    static {
        defaultStocks[0] = new SummaryRecord();
    }

    public StockListRequest() {
    }

    public StockListRequest(SummaryRecord[] stocks, int count, long timestamp) {
        // The array reference is stored as passed, so later changes by the caller show up in what
        // writeTo sends.
        this.stocks = stocks;
        this.count = count;
        this.timestamp = timestamp;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeExtension(extension);
        if (this.stocks != null) os.write(this.stocks, 0);
        os.write(this.count, 1);
        os.write(this.timestamp, 2);
        os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginStruct();
        this.stocks = is.read(defaultStocks, 0, false);
        this.count = is.read(this.count, 1, false);
        this.timestamp = is.read(this.timestamp, 2, false);
        this.extension = is.readExtension();
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }
}
