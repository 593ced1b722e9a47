/*
 * A market plus an array of StockInfo entries, encoded as a nested Taf struct at tag 1 and an
 * array at tag 2; readFrom rebuilds both from the static samples.
 */
package com.velrodor.userstock;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * userStock格式
 */
public final class StockGroup extends TafStruct {
    /**
     * Static samples shared by every StockGroup and handed to readStruct and readArray;
     * DEFAULT_ITEMS gets its single element in the static block below.
     */
    static Market DEFAULT_MARKET = new Market();
    static StockInfo[] DEFAULT_ITEMS = new StockInfo[1];

    static {
        DEFAULT_ITEMS[0] = new StockInfo();
    }

    public Market market = null;
    public StockInfo[] items = null;

    public StockGroup() {
    }

    public StockGroup(Market market, StockInfo[] items) {
        this.market = market;
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.setEncoding(this.encoding);
        // A null market or a null items array is skipped, leaving that tag out.
        if (null != this.market) {
            _os.writeStruct(this.market, 1);
        }
        if (null != this.items) {
            _os.writeArray(this.items, 2);
        }
        _os.finish();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.prepare();
        this.market = _is.readStruct(DEFAULT_MARKET, 1, false);
        this.items = _is.readArray(DEFAULT_ITEMS, 2, false);
        this.encoding = _is.getEncoding();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

}
