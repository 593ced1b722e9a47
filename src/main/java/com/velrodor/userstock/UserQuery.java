/*
 * The request struct for getUserStockMsg, carrying a KeyValue, a stock code, paging fields and a
 * Market. writeTo emits tags 0 to 5 in order, skipping the two nested structs when null, and
 * readFrom reads them back in the same order.
 */
package com.velrodor.userstock;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class UserQuery extends TafStruct {
    /**
     * Samples shared by all instances: DEFAULT_KEY_VALUE for tag 0 and DEFAULT_MARKET for tag 3.
     */
    static KeyValue DEFAULT_KEY_VALUE = new KeyValue();
    static int instanceCount = 0;
    static Market DEFAULT_MARKET = new Market();

    public KeyValue keyValue = null;
    public String code = "";
    /**
     * A query built with the no-arg constructor starts at pageIndex 3 with pageSize 20 and
     * timestamp 0.
     */
    public int pageIndex = 3;
    public Market market = null;
    public long timestamp = 0;
    public int pageSize = 20;

    public UserQuery() {
    }

    public UserQuery(KeyValue keyValue, String code, int pageIndex, Market market, long timestamp, int pageSize) {
        this.keyValue = keyValue;
        this.code = code;
        this.pageIndex = pageIndex;
        this.market = market;
        this.timestamp = timestamp;
        this.pageSize = pageSize;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.setEncoding(this.encoding);
        if (null != this.keyValue) {
            _os.writeStruct(keyValue, 0);
        }
        _os.writeString(this.code, 1);

        _os.writeInt(pageIndex, 2);

        if (null != this.market) {
            _os.writeStruct(market, 3);
        }
        _os.writeLong(timestamp, 4);

        _os.writeInt(pageSize, 5);

        _os.finish();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.prepare();
        this.keyValue = _is.readStruct(DEFAULT_KEY_VALUE, 0, false);
        // code, unlike every other field, is read with the flag set to true.
        this.code = _is.readString(1, true);
        this.pageIndex = _is.readInt(this.pageIndex, 2, false);
        this.market = _is.readStruct(DEFAULT_MARKET, 3, false);
        this.timestamp = _is.readLong(this.timestamp, 4, false);
        this.pageSize = _is.readInt(this.pageSize, 5, false);
        this.encoding = _is.getEncoding();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

}
