/*
 * Holds a list of Record8 at tag 0 and an int total at tag 1. The records array is written only
 * when non-null, total is always written, and readFrom restores both using a one-element sample
 * array.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class RecordListHolder extends TafStruct {
    static Record8[] cache_records;

    public Record8[] records = null;
    /**
     * Sent separately from records: three records with total 50 encode exactly as given, because
     * nothing here ties total to records.length.
     */
    public int total = 0;

    public RecordListHolder() {
    }

    public RecordListHolder(Record8[] records, int total) {
        this.records = records;
        this.total = total;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(context);
        if (records != null) {
            _os.write(records, 0);
        }
        _os.write(total, 1);
        _os.end();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        records = _is.read(cache_records, 0, false);
        total = _is.read(total, 1, false);
        context = _is.end();
    }

    @Override
    public void display(StringBuilder _ds, int _level) {

    }

    static {
        cache_records = new Record8[1];
        cache_records[0] = new Record8();
    }
}
