/*
 * An int array under tag 0 and a ValueRecord array under tag 1, in the same shape as PointDataList
 * and PriceDataList. Both are written without null checks and read with true as the third
 * argument.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class ValueRecordList extends TafStruct {
    /**
     * Element-type samples for the two array tags, shared across instances.
     */
    static int[] intTemplate = new int[1];
    static ValueRecord[] recordTemplates = new ValueRecord[1];

    static {
        intTemplate[0] = 0;
        recordTemplates[0] = new ValueRecord();
    }

    public int[] codes = null;
    public ValueRecord[] records = null;

    public ValueRecordList() {

    }

    public ValueRecordList(int[] codes, ValueRecord[] records) {
        this.codes = codes;
        this.records = records;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(extraData);
        _os.write(this.codes, 0);
        _os.write(this.records, 1);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        // The read results replace codes and records outright.
        this.codes = _is.read(intTemplate, 0, true);
        this.records = _is.read(recordTemplates, 1, true);
        extraData = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
