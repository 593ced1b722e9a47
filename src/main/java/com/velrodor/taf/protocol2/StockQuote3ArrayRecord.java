/*
 * Wraps an array of StockQuote3 at tag 1, with tag 0 unused; the array is written only when
 * non-null and read back with the last argument false.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// 行情列表
public final class StockQuote3ArrayRecord extends TafStruct {
    /**
     * Template for read at tag 1, holding a single StockQuote3 made in the static block so its one
     * slot is non-null.
     */
    static StockQuote3[] defaultItems = new StockQuote3[1];
    public StockQuote3[] items = null; // 行情数据列表

    static {
        defaultItems[0] = new StockQuote3();
    }

    public StockQuote3ArrayRecord() {}

    public StockQuote3ArrayRecord(StockQuote3[] items) {
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(extras);
        if (items != null) {
            oos.write(items, 1);
        }
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        items = ois.read(defaultItems, 1, false);
        extras = ois.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}
}
