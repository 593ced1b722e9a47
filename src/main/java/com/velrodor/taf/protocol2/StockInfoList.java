/*
 * Wraps the StockItem array returned by getStockInfo, encoded under tag 1 only when it is
 * non-null.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

@SuppressWarnings("unused")
public final class StockInfoList extends TafStruct {
    public StockItem[] items = null;

    /**
     * Shared one-element template with a blank StockItem, which readFrom passes to read for tag 1;
     * callers must not replace its element.
     */
    static StockItem[] defaultItems = new StockItem[1];

    static {
        defaultItems[0] = new StockItem();
    }

    public StockInfoList() {}

    public StockInfoList(StockItem[] items) {
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(extraData);
        if (this.items != null) {
            oos.write(this.items, 1);
        }
        oos.endStruct();
    }

    @Override
    public void readFrom(TafInputStream ios) {
        ios.beginStruct();

        // The result of read replaces items outright, discarding any array set before the call.
        this.items = ios.read(defaultItems, 1, false);

        extraData = ios.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
