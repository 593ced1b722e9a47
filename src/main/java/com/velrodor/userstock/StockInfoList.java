/*
 * Wraps an array of StockInfo under Taf tag 1; UserTask and UserStockTask decode their replies
 * into this type, and each element decodes its own seven tags.
 */
package com.velrodor.userstock;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class StockInfoList extends TafStruct {
    /**
     * A one-element sample handed to readArray, filled with an empty StockInfo by the static block
     * below.
     */
    static StockInfo[] DEFAULT_ITEMS = new StockInfo[1];

    static {
        DEFAULT_ITEMS[0] = new StockInfo();
    }

    public StockInfo[] items = null;

    public StockInfoList() {
    }

    public StockInfoList(StockInfo[] items) {
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.setEncoding(this.encoding);
        if (null != this.items) {
            _os.writeArray(this.items, 1);
        }
        _os.finish();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.prepare();
        this.items = _is.readArray(DEFAULT_ITEMS, 1, false);
        this.encoding = _is.getEncoding();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

}
