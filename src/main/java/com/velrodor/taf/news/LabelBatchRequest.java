/*
 * Message body sent by the batch label call in StockLabelClient: a key string at tag 0 and an
 * array of LabelRecord at tag 1. writeTo encodes these and readFrom decodes them using the same
 * tag numbers.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class LabelBatchRequest extends TafStruct {
    /**
     * Template passed to the reader for the items array. Because it is static, one array is shared
     * by every instance and must not be altered.
     */
    static LabelRecord[] defaultItems = new LabelRecord[1];

    static {
        defaultItems[0] = new LabelRecord();
    }
    public String key = "";
    public LabelRecord[] items = null;

    public LabelBatchRequest() {
    }

    public LabelBatchRequest(String key, LabelRecord[] items) {
        this.key = key;
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.startStruct(unknownFields);
        if (key != null) {
            output.writeString(key, 0);
        }
        if (items != null) {
            output.write(items, 1);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startStruct();
        this.key = input.readString(0, false);
        this.items = input.read(defaultItems, 1, false);
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }
}
