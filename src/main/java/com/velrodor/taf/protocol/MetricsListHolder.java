/*
 * Wraps an array of MetricsRecord at tag 0 and nothing else. writeTo omits the tag when records is
 * null, and readFrom reads it back with defaultRecords as the element template.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class MetricsListHolder extends TafStruct {

    /**
     * Static one-element sample shared by every instance; in this class it serves only as the
     * template argument of readArray.
     */
    static MetricsRecord[] defaultRecords = new MetricsRecord[1];

    static {
        defaultRecords[0] = new MetricsRecord();
    }

    public MetricsRecord[] records = null;

    public MetricsListHolder() {
    }

    public MetricsListHolder(MetricsRecord[] records) {
        this.records = records;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void writeTo(TafOutputStream jceOutputStream) {
        jceOutputStream.startStruct(tag);
        if (records != null) {
            jceOutputStream.writeArray(records, 0);
        }
        jceOutputStream.endStruct();
    }

    @Override
    public void readFrom(TafInputStream jceInputStream) {
        jceInputStream.startStruct();
        records = jceInputStream.readArray(defaultRecords, 0, false);
        tag = jceInputStream.endStruct();
    }
}
