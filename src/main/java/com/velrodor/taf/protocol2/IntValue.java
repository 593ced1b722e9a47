package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.Struct;
import com.velrodor.taf.wup.codec.StructReader;
import com.velrodor.taf.wup.codec.StructWriter;

public final class IntValue extends Struct {
    public int value = 0;

    public IntValue () {
    }

    public IntValue (int value) {
        this.value = value;
    }

    @Override
    public void writeTo(StructWriter writer) {
        writer.writeExtraFields(this.extraFields);
        writer.write(this.value, 0);
        writer.end();
    }

    @Override
    public void readFrom(StructReader reader) {
        reader.begin();
        this.value = reader.read(this.value, 0, false);
        this.extraFields = reader.readExtraFields();
    }

    @Override
    public void display(StringBuilder output, int level) {
    }
}
