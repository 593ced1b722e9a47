/*
 * Wraps an array of PayloadBlock records as a single TAF struct whose only field, number 0, is the
 * array.
 */
package com.velrodor.taf.report;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 日志二进制类型上报
 */
public final class PayloadList extends TafStruct {
    /**
     * 记录数组
     */
    public PayloadBlock[] items = null;

    public PayloadList() {
    }

    public PayloadList(PayloadBlock[] items) {
        this.items = items;
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.readHead();
        // Read with false; writeTo leaves the field out when items is null, so such an instance
        // writes only the head and end.
        this.items = _is.read(DEFAULT_ITEMS, 0, false);
        this.tag = _is.readEnd();
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.writeHead(this.tag);
        if (this.items != null) {
            _os.write(this.items, 0);
        }
        _os.writeEnd();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

    static PayloadBlock[] DEFAULT_ITEMS;

    static {
        // A one-element array holding a fresh PayloadBlock, shared by every readFrom call.
        DEFAULT_ITEMS = new PayloadBlock[1];
        PayloadBlock tmp_Elem_ITEMS = new PayloadBlock();
        DEFAULT_ITEMS[0] = tmp_Elem_ITEMS;
    }
}
