/*
 * Response body of the single label query: total at tag 0, message at tag 1 and a LabelDetail
 * array at tag 2, the same layout LabelGroup uses. GetStockLabelCall hands a new instance to the
 * packet as the default for the rsp entry.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class LabelListResult extends TafStruct {
    /**
     * Shared template for decoding the labels array. One static array serves every instance, so it
     * must stay unmodified.
     */
    static LabelDetail[] defaultLabels = new LabelDetail[1];

    static {
        defaultLabels[0] = new LabelDetail();
    }
    public int total = 0;
    public String message = "";
    public LabelDetail[] labels = null;

    public LabelListResult() {
    }

    public LabelListResult(int total, String message, LabelDetail[] labels) {
        this.total = total;
        this.message = message;
        this.labels = labels;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.startStruct(unknownFields);
        output.write(total, 0);
        if (message != null) {
            output.writeString(message, 1);
        }
        if (labels != null) {
            output.write(labels, 2);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startStruct();
        this.total = input.read(total, 0, false);
        this.message = input.readString(1, false);
        this.labels = input.read(defaultLabels, 2, false);
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }
}
