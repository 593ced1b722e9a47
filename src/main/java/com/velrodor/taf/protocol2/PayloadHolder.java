package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.Struct;
import com.velrodor.taf.wup.codec.StructReader;
import com.velrodor.taf.wup.codec.StructWriter;

public final class PayloadHolder extends Struct {
    static ClientContext template = new ClientContext();

    public ClientContext payload = null;

    public PayloadHolder () {
    }

    public PayloadHolder (ClientContext payload) {
        this.payload = payload;
    }

    @Override
    public void writeTo(StructWriter writer) {
        writer.writeExtraFields(this.extraFields);
        if (this.payload != null) {
            writer.write(this.payload, 0);
        }
        writer.end();
    }

    @Override
    public void readFrom(StructReader reader) {
        reader.begin();
        this.payload = (ClientContext) reader.readStruct(template, 0, false);
        this.extraFields = reader.readExtraFields();
    }

    @Override
    public void display(StringBuilder output, int level) {
    }
}
