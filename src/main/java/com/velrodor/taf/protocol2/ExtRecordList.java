/*
 * Wraps an array of ExtRecord at tag 0, using the same tag in writeTo and readFrom.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class ExtRecordList extends TafStruct {
    /**
     * Holds one default ExtRecord, set in the static block, and is passed to readArray as the
     * element template; the same array serves every instance.
     */
    static ExtRecord[] defaultItems = new ExtRecord[1];

    public ExtRecord[] records = null;

    static {
        defaultItems[0] = new ExtRecord();
    }

    public ExtRecordList () {
    }

    public ExtRecordList (ExtRecord[] records) {
        this.records = records;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.writeExtraFields(this.extraFields);
        // Skipped for a null array, so tag 0 is then absent from the output.
        if (this.records != null) {
            writer.writeArray(this.records, 0);
        }
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        this.records = reader.readArray(defaultItems, 0, false);
        this.extraFields = reader.readExtraFields();
    }

    @Override
    public void display(StringBuilder output, int level) {
    }
}
