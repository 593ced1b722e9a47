/*
 * Encodes a ClientContext, a name, a level and an enabled flag at tags 0 to 3, written and read in
 * ascending tag order.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class FlaggedPayload extends TafStruct {
    /**
     * Template handed to readStruct for tag 0, one instance for the whole class.
     */
    static ClientContext template = new ClientContext();

    public ClientContext context = null;
    public String name = "";
    public int level = 0;
    public boolean enabled = false;

    public FlaggedPayload () {
    }

    public FlaggedPayload (ClientContext context, String name, int level, boolean enabled) {
        this.context = context;
        this.name = name;
        this.level = level;
        this.enabled = enabled;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.writeExtraFields(this.extraFields);
        if (this.context != null) {
            writer.write(this.context, 0);
        }
        // Unlike the context, name has no null check here. readFrom likewise reads this tag with
        // true as the last argument, while every other tag uses false.
        writer.writeString(this.name, 1);
        writer.write(this.level, 2);
        writer.write(this.enabled, 3);
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        this.context = reader.readStruct(template, 0, false);
        this.name = reader.readString(1, true);
        // The field's current value is passed as the first argument. For a new instance this is 0
        // for level and false for enabled.
        this.level = reader.read(this.level, 2, false);
        this.enabled = reader.read(this.enabled, 3, false);
        this.extraFields = reader.readExtraFields();
    }

    @Override
    public void display(StringBuilder output, int level) {
    }
}
