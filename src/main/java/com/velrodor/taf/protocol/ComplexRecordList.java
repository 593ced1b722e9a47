/*
 * Carries an array of ComplexRecord under tag 0 and a long under tag 1 through the Taf stream
 * codec. writeTo and readFrom use the same tags in the same order. The context returned by endRead
 * is stored on the instance and handed back to beginWrite on the next write.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ComplexRecordList extends TafStruct {

    static ComplexRecord[] defaultHeaders = new ComplexRecord[1];

    // template element passed to the reader
    static {
        defaultHeaders[0] = new ComplexRecord();
    }

    public ComplexRecord[] headers = null;
    public long timestamp = 0;

    public ComplexRecordList() {
    }

    public ComplexRecordList(ComplexRecord[] headers, long timestamp) {
        this.headers = headers;
        this.timestamp = timestamp;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.beginWrite(this.context);
        // A null array is left out of the output entirely, while the timestamp is always written.
        // So a list with no headers and timestamp 5 emits only tag 1.
        if (this.headers != null) {
            os.write(this.headers, 0);
        }
        os.write(this.timestamp, 1);
        os.endWrite();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginRead();
        this.headers = is.read(defaultHeaders, 0, false);
        this.timestamp = is.read(this.timestamp, 1, false);
        this.context = is.endRead();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

}
