/*
 * Encodes a single int at tag 0, with the extra fields written before it and read after it.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class IntValue extends TafStruct {
    public int value = 0;

    public IntValue () {
    }

    public IntValue (int value) {
        this.value = value;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.writeExtraFields(this.extraFields);
        writer.write(this.value, 0);
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        // The current value, 0 for a new instance, is passed as the first argument to read.
        this.value = reader.read(this.value, 0, false);
        this.extraFields = reader.readExtraFields();
    }

    @Override
    public void display(StringBuilder output, int level) {
    }
}
