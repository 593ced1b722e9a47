/*
 * Uses the same tag layout as NamedCounted, with the fields named payload, label and count: a
 * ClientContext at tag 0, a string at tag 1 and an int at tag 2.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class NamedPayload extends TafStruct {
    /**
     * Single shared template handed to readStruct for tag 0.
     */
    static ClientContext template = new ClientContext();

    public ClientContext payload = null;
    public String label = "";
    public int count = 0;

    public NamedPayload () {
    }

    public NamedPayload (ClientContext payload, String label, int count) {
        this.payload = payload;
        this.label = label;
        this.count = count;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.writeExtraFields(this.extraFields);
        // Each object field is written only when non-null, while count is always written.
        if (this.payload != null) {
            writer.write(this.payload, 0);
        }
        if (this.label != null) {
            writer.writeString(this.label, 1);
        }
        writer.write(this.count, 2);
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        this.payload = reader.readStruct(template, 0, false);
        this.label = reader.readString(1, false);
        this.count = reader.read(this.count, 2, false);
        this.extraFields = reader.readExtraFields();
    }

    @Override
    public void display(StringBuilder output, int level) {
    }
}
