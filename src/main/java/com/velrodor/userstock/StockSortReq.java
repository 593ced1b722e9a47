/*
 * The request for getStockSortMsg: a KeyValue filter at tag 0, skipped when null, the market
 * string at tag 1, then sortType, timestamp and pageSize at tags 2 to 4. readFrom reads the tags
 * in the same order that writeTo writes them and finishes by copying the stream's encoding.
 */
package com.velrodor.userstock;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class StockSortReq extends TafStruct {
    /**
     * A sample shared by all instances and passed to readStruct for the filter.
     */
    static KeyValue DEFAULT_KEY_VALUE = new KeyValue();
    static int instanceCount = 0;

    public KeyValue filter = null;
    public String market = "";
    public int sortType = 0;
    public long timestamp = 0;
    /**
     * A request built with the no-arg constructor asks for pages of 5; sortType starts at 0, which
     * is none of the SortType codes 1 to 3.
     */
    public int pageSize = 5;

    public StockSortReq() {
    }

    public StockSortReq(KeyValue filter, String market, int sortType, long timestamp, int pageSize) {
        this.filter = filter;
        this.market = market;
        this.sortType = sortType;
        this.timestamp = timestamp;
        this.pageSize = pageSize;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.setEncoding(this.encoding);
        if (null != this.filter) {
            _os.writeStruct(filter, 0);
        }
        if (null != this.market) {
            _os.writeString(this.market, 1);
        }

        _os.writeInt(sortType, 2);

        _os.writeLong(timestamp, 3);

        _os.writeInt(pageSize, 4);

        _os.finish();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.prepare();
        this.filter = _is.readStruct(DEFAULT_KEY_VALUE, 0, false);
        this.market = _is.readString(1, false);
        this.sortType = _is.readInt(this.sortType, 2, false);
        this.timestamp = _is.readLong(this.timestamp, 3, false);
        this.pageSize = _is.readInt(this.pageSize, 4, false);
        this.encoding = _is.getEncoding();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

}
