/*
 * Response body of the batch label call: a total count at tag 0, a message at tag 1 and an array
 * of LabelDetail at tag 2. StockLabelClient passes a fresh instance as the default when it pulls
 * the rsp entry out of a reply.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class LabelGroup extends TafStruct {
    /**
     * Shared template for decoding the groups array. One static array serves every instance, so it
     * must stay unmodified.
     */
    static LabelDetail[] defaultGroups = new LabelDetail[1];

    static {
        defaultGroups[0] = new LabelDetail();
    }
    public int total = 0;
    public String message = "";
    public LabelDetail[] groups = null;

    public LabelGroup() {
    }

    public LabelGroup(int total, String message, LabelDetail[] groups) {
        this.total = total;
        this.message = message;
        this.groups = groups;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.startStruct(unknownFields);
        output.write(total, 0);
        if (message != null) {
            output.writeString(message, 1);
        }
        if (groups != null) {
            output.write(groups, 2);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startStruct();
        this.total = input.read(total, 0, false);
        this.message = input.readString(1, false);
        this.groups = input.read(defaultGroups, 2, false);
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }
}
