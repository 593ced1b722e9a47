/*
 * Carries an array of ComplexRecordPair under tag 0 and a long under tag 1 through the Taf stream
 * codec. readFrom reads the same tags in the order writeTo writes them. The context from endRead
 * is passed to beginWrite on the next write.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ComplexRecordPairList extends TafStruct {

    static ComplexRecordPair[] defaultRecords = new ComplexRecordPair[1];

    // template element passed to the reader
    static {
        defaultRecords[0] = new ComplexRecordPair();
    }

    public ComplexRecordPair[] records = null;
    public long timestamp = 0;

    public ComplexRecordPairList() {
    }

    public ComplexRecordPairList(ComplexRecordPair[] records, long timestamp) {
        this.records = records;
        this.timestamp = timestamp;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.beginWrite(this.context);
        // Only a null array drops tag 0, and an empty array is still written. The timestamp has no
        // null case, so tag 1 is present in every output.
        if (this.records != null) {
            os.write(this.records, 0);
        }
        os.write(this.timestamp, 1);
        os.endWrite();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginRead();
        this.records = is.read(defaultRecords, 0, false);
        this.timestamp = is.read(this.timestamp, 1, false);
        this.context = is.endRead();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

}
