/*
 * Paged stock query with an optional StockInfo at tag 0 and page and size ints at tags 1 and 2. It
 * also holds start price, end price and range doubles at tags 3 to 5, and an ascending flag at tag
 * 6. Only info is null-checked on write. Every primitive goes out each time, so a page or size of
 * 0 is sent as a value.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class StockQuery extends TafStruct {
    /**
     * Static template for decoding info, shared by every StockQuery.
     */
    static StockInfo defaultInfo = new StockInfo();
    public StockInfo info = null;
    public int page = 0;
    public int size = 0;
    public double startPrice = 0.0d;
    public double endPrice = 0.0d;
    public double range = 0.0d;
    /**
     * Defaults to true, so a query built with the no-arg constructor sends ascending unless the
     * field is changed.
     */
    public boolean ascending = true;

    public StockQuery() {
    }

    public StockQuery(StockInfo info, int page, int size, double startPrice, double endPrice, double range, boolean ascending) {
        this.info = info;
        this.page = page;
        this.size = size;
        this.startPrice = startPrice;
        this.endPrice = endPrice;
        this.range = range;
        this.ascending = ascending;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.startStruct(unknownFields);
        if (info != null) {
            output.write(info, 0);
        }
        output.write(page, 1);
        output.write(size, 2);
        output.write(startPrice, 3);
        output.write(endPrice, 4);
        output.write(range, 5);
        output.write(ascending, 6);
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startStruct();
        this.info = input.readStruct(defaultInfo, 0, false);
        this.page = input.read(page, 1, false);
        this.size = input.read(size, 2, false);
        this.startPrice = input.read(startPrice, 3, false);
        this.endPrice = input.read(endPrice, 4, false);
        this.range = input.read(range, 5, false);
        this.ascending = input.read(ascending, 6, false);
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }
}
