/*
 * Holds a ClientContext, a name and a count at tags 0, 1 and 2. Both object fields are
 * null-guarded in writeTo, and all three tags are read with false as the last argument.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class NamedCounted extends TafStruct {
    /**
     * Template passed to readStruct for tag 0, shared by every instance.
     */
    static ClientContext template = new ClientContext();
    static int instanceCount = 0;

    public ClientContext context = null;
    public String name = "";
    public int count = 0;

    public NamedCounted () {
    }

    public NamedCounted (ClientContext context, String name, int count) {
        this.context = context;
        this.name = name;
        this.count = count;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.writeExtraFields(this.extraFields);
        if (this.context != null) {
            writer.write(this.context, 0);
        }
        // A null name omits tag 1. FlaggedPayload and RequestOption, by contrast, write their name
        // without this check.
        if (this.name != null) {
            writer.writeString(this.name, 1);
        }
        writer.write(this.count, 2);
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        this.context = reader.readStruct(template, 0, false);
        this.name = reader.readString(1, false);
        this.count = reader.read(this.count, 2, false);
        this.extraFields = reader.readExtraFields();
    }

    @Override
    public void display(StringBuilder output, int level) {
    }
}
