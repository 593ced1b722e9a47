/*
 * Holds a count, an optional ResultBundle array and a long timestamp as a TafStruct under tags 0,
 * 1 and 2. Only count is read with the flag true; items and timestamp are read with false. writeTo
 * omits items when it is null but always writes timestamp.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class BatchResponse extends TafStruct {
    static ResultBundle[] defaultItems;
    public int count;
    public ResultBundle[] items;
    public long timestamp;

    public BatchResponse() {
        this.count = 0;
        this.items = null;
        this.timestamp = 0L;
    }

    /**
     * items is stored by reference; a null array produces an encoding with only tags 0 and 2.
     */
    public BatchResponse(int count, ResultBundle[] items, long timestamp) {
        this.count = 0;
        this.items = null;
        this.timestamp = 0L;
        this.count = count;
        this.items = items;
        this.timestamp = timestamp;
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.structState);
        out.write(this.count, 0);
        ResultBundle[] items = this.items;
        if (items != null) {
            out.write(items, 1);
        }
        out.write(this.timestamp, 2);
        out.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.count = in.read(this.count, 0, true);
        // defaultItems is the shared one-element sample for the array read at tag 1.
        this.items = in.read(defaultItems, 1, false);
        this.timestamp = in.read(this.timestamp, 2, false);
        this.structState = in.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void display(StringBuilder sb, int level) {
    }

    static {
        defaultItems = new ResultBundle[1];
        defaultItems[0] = new ResultBundle();
    }
}
