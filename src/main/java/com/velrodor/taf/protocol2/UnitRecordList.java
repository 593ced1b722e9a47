/*
 * Wraps an array of UnitRecord under tag 1. writeTo encodes the array only when units is non-null,
 * and readFrom replaces units with the decoded array. extraData carries from end on read to begin
 * on write.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class UnitRecordList extends TafStruct {
    /**
     * One-element array shared by every instance. Its only use is as the argument readFrom gives
     * to read for tag 1.
     */
    static UnitRecord[] defaultUnits = new UnitRecord[1];

    static {
        defaultUnits[0] = new UnitRecord();
    }

    public UnitRecord[] units = null;

    public UnitRecordList() {}

    public UnitRecordList(UnitRecord[] units) {
        this.units = units;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(this.extraData);
        if (this.units != null) {
            oos.write(this.units, 1);
        }
        oos.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        this.units = ois.read(defaultUnits, 1, false);
        this.extraData = ois.end();
    }
}
