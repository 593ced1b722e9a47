package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.Struct;
import com.velrodor.taf.wup.codec.StructReader;
import com.velrodor.taf.wup.codec.StructWriter;

public final class LongValue extends Struct {
    public long value = 0L;

    public LongValue () {
    }

    public LongValue (long value) {
        this.value = value;
    }

    @Override
    public void writeTo(StructWriter writer) {
        writer.writeExtraFields(this.extraFields);
        writer.write(this.value, 1);
        writer.end();
    }

    @Override
    public void readFrom(StructReader reader) {
        reader.begin();
        this.value = reader.read(this.value, 1, false);
        this.extraFields = reader.readExtraFields();
    }

    @Override
    public void display(StringBuilder output, int level) {
    }
}
