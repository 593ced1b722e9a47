/*
 * Id and name pair used as the element type of LabelBatchRequest.items. The id at tag 0 is always
 * written, and the name at tag 1 is written only when not null. readFrom reads both tags back and
 * stores the result of endStruct in unknownFields for the next write.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class LabelRecord extends TafStruct {
    public int id = 0;
    public String name = "";

    public LabelRecord() {
    }

    public LabelRecord(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.startStruct(unknownFields);
        output.write(id, 0);
        if (name != null) {
            output.writeString(name, 1);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startStruct();
        this.id = input.read(id, 0, false);
        this.name = input.readString(1, false);
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }
}
