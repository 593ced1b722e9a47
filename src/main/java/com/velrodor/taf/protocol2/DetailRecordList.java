/*
 * Wraps an array of DetailRecord2 under tag 1. writeTo encodes the array only when it is non-null,
 * and readFrom replaces records with the decoded array. extraData carries from end on read to
 * begin on write.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class DetailRecordList extends TafStruct {
    /**
     * One-element array shared by every instance. Its only use is as the argument readFrom gives
     * to read for tag 1.
     */
    static DetailRecord2[] defaultRecords = new DetailRecord2[1];

    static {
        defaultRecords[0] = new DetailRecord2();
    }

    public DetailRecord2[] records = null;

    public DetailRecordList() {}

    public DetailRecordList(DetailRecord2[] records) {
        this.records = records;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(this.extraData);
        if (this.records != null) {
            oos.write(this.records, 1);
        }
        oos.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        this.records = ois.read(defaultRecords, 1, false);
        this.extraData = ois.end();
    }
}
