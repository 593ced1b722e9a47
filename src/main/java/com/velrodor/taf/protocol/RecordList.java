/*
 * Holds a count at tag 0 and an array of StringRecord at tag 1. count is always written, and the
 * array only when it is non-null. readFrom reads both back and keeps the stream context.
 */
package com.velrodor.taf.protocol;

/**
 * 记录列表
 */

public final class RecordList extends com.velrodor.taf.wup.codec.TafStruct {
    /**
     * Not tied to records.length by anything here, so a caller can send a count that differs from
     * the array size.
     */
    public int count = 0;
    public StringRecord records[] = null;

    public RecordList() {
    }

    public RecordList(int count, StringRecord records[]) {
        this.count = count;
        this.records = records;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.startStruct(codecContext);
        _os.write(count, 0);
        if (null != records) {
            _os.write(records, 1);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.startStruct();
        count = _is.read(count, 0, false);
        records = _is.read(defaultRecords, 1, false);
        codecContext = _is.endStruct();
    }

    static StringRecord[] defaultRecords;

    static {
        defaultRecords = new StringRecord[1];
        // The template element is a fresh StringRecord, whose title and summary start as empty
        // strings and whose tags start null.
        defaultRecords[0] = new StringRecord();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
