/*
 * Holds a code, a count and a message for one reported item and encodes them as TAF fields 0 to 2;
 * ItemList carries arrays of these.
 */
package com.velrodor.taf.report;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 日志上报项信息
 */
public final class MetricItem extends TafStruct {
    /**
     * 日志项代码
     */
    public int code = 0;
    /**
     * 日志项个数
     */
    public int count = 0;

    public String message = "";

    public MetricItem() {
    }

    public MetricItem(int code, int count, String message) {
        this.code = code;
        this.count = count;
        this.message = message;
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.readHead();
        // All three fields are read with false, using the same numbers that writeTo writes.
        this.code = _is.read(this.code, 0, false);
        this.count = _is.read(this.count, 1, false);
        this.message = _is.read(2, false);
        this.tag = _is.readEnd();
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.writeHead(this.tag);
        _os.write(this.code, 0);
        _os.write(this.count, 1);
        // code and count are always written; a null message is omitted.
        if (this.message != null) {
            _os.write(this.message, 2);
        }
        _os.writeEnd();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
