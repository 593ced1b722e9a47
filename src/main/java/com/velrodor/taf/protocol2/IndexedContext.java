/*
 * Carries a ClientContext plus three ints, index, offset and limit, at tags 0 to 3, and keeps the
 * same tag order in writeTo and readFrom. Its fields, tags and defaults match IndexedOffset one
 * for one.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class IndexedContext extends TafStruct {
    /**
     * Shared template given to readStruct for tag 0.
     */
    static ClientContext template = new ClientContext();
    static int instanceCount = 0;

    public ClientContext context = null;
    /**
     * Starts at -1 rather than 0. readFrom passes this current value to read for tag 1, so a fresh
     * instance supplies -1 there.
     */
    public int index = -1;
    public int offset = 0;
    public int limit = 0;

    public IndexedContext () {
    }

    public IndexedContext (ClientContext context, int index, int offset, int limit) {
        this.context = context;
        this.index = index;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.writeExtraFields(this.extraFields);
        if (this.context != null) {
            // Only the context can be null; the three ints are always written.
            writer.write(this.context, 0);
        }
        writer.write(this.index, 1);
        writer.write(this.offset, 2);
        writer.write(this.limit, 3);
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        this.context = reader.readStruct(template, 0, false);
        this.index = reader.read(this.index, 1, false);
        this.offset = reader.read(this.offset, 2, false);
        this.limit = reader.read(this.limit, 3, false);
        this.extraFields = reader.readExtraFields();
    }

    @Override
    public void display(StringBuilder output, int level) {
    }
}
