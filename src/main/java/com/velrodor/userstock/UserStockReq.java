/*
 * The request struct for getUserMsg: the same layout as UserQuery without the Market, so timestamp
 * and pageSize move down to tags 3 and 4. writeTo and readFrom keep the same tag order.
 */
package com.velrodor.userstock;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class UserStockReq extends TafStruct {
    /**
     * A sample shared by all instances and passed to readStruct for tag 0.
     */
    static KeyValue DEFAULT_KEY_VALUE = new KeyValue();
    static int instanceCount = 0;

    public KeyValue keyValue = null;
    public String code = "";
    /**
     * The defaults match UserQuery: page index 3 and page size 20.
     */
    public int pageIndex = 3;
    public long timestamp = 0;
    public int pageSize = 20;

    public UserStockReq() {
    }

    public UserStockReq(KeyValue keyValue, String code, int pageIndex, long timestamp, int pageSize) {
        this.keyValue = keyValue;
        this.code = code;
        this.pageIndex = pageIndex;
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

        _os.writeLong(timestamp, 3);

        _os.writeInt(pageSize, 4);

        _os.finish();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.prepare();
        this.keyValue = _is.readStruct(DEFAULT_KEY_VALUE, 0, false);
        // code is the only field read with the flag set to true.
        this.code = _is.readString(1, true);
        this.pageIndex = _is.readInt(this.pageIndex, 2, false);
        this.timestamp = _is.readLong(this.timestamp, 3, false);
        this.pageSize = _is.readInt(this.pageSize, 4, false);
        this.encoding = _is.getEncoding();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

}
