/*
 * Serializes fourteen int fields under consecutive tags 0 to 13 through the Taf stream codec.
 * writeTo emits all fourteen every time, since an int cannot be null, and readFrom reads them back
 * in the same order. Each field's tag equals its position in the constructor's parameter list, so
 * a field added at the end would take tag 14 in both methods.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class IntRecord14 extends TafStruct {

    public int type = 0;
    public int status = 0;
    public int count = 0;
    public int offset = 0;
    public int limit = 0;
    public int flags = 0;
    public int level = 0;
    public int mode = 0;
    public int source = 0;
    public int index = 0;
    public int total = 0;
    public int start = 0;
    public int end = 0;
    public int code = 0;

    public IntRecord14() {
    }

    /**
     * Arguments map to fields and tags in order. The first argument goes to type at tag 0, and the
     * last goes to code at tag 13.
     */
    public IntRecord14(int type, int status, int count, int offset, int limit, int flags, int level, int mode, int source, int index, int total, int start, int end, int code) {
        this.type = type;
        this.status = status;
        this.count = count;
        this.offset = offset;
        this.limit = limit;
        this.flags = flags;
        this.level = level;
        this.mode = mode;
        this.source = source;
        this.index = index;
        this.total = total;
        this.start = start;
        this.end = end;
        this.code = code;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        // The context saved by the last readFrom is handed to beginWrite before any field is
        // written.
        os.beginWrite(this.context);
        // A default instance writes fourteen zeros, one at each tag from 0 to 13.
        os.write(this.type, 0);
        os.write(this.status, 1);
        os.write(this.count, 2);
        os.write(this.offset, 3);
        os.write(this.limit, 4);
        os.write(this.flags, 5);
        os.write(this.level, 6);
        os.write(this.mode, 7);
        os.write(this.source, 8);
        os.write(this.index, 9);
        os.write(this.total, 10);
        os.write(this.start, 11);
        os.write(this.end, 12);
        os.write(this.code, 13);
        os.endWrite();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginRead();
        // Each read passes the field's current value along with its tag. On a new instance that
        // value is 0 for all fourteen fields.
        this.type = is.read(this.type, 0, false);
        this.status = is.read(this.status, 1, false);
        this.count = is.read(this.count, 2, false);
        this.offset = is.read(this.offset, 3, false);
        this.limit = is.read(this.limit, 4, false);
        this.flags = is.read(this.flags, 5, false);
        this.level = is.read(this.level, 6, false);
        this.mode = is.read(this.mode, 7, false);
        this.source = is.read(this.source, 8, false);
        this.index = is.read(this.index, 9, false);
        this.total = is.read(this.total, 10, false);
        this.start = is.read(this.start, 11, false);
        this.end = is.read(this.end, 12, false);
        this.code = is.read(this.code, 13, false);
        // The result of endRead replaces the context, closing the struct opened by beginRead.
        this.context = is.endRead();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

}
