/*
 * Id and name pair encoded with the int id at tag 0 and the string name at tag 1, the same tags
 * and types that LabelRecord uses. A null name is left out on write. The int is always written,
 * including zero.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class LabelSummary extends TafStruct {
    public int id = 0;
    public String name = "";

    public LabelSummary() {
    }

    public LabelSummary(int id, String name) {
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
