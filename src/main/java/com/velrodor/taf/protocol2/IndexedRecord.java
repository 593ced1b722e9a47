/*
 * Pairs a ClientContext at tag 0 with an int index at tag 1. Its field layout and codec calls are
 * the same as CountedContext.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class IndexedRecord extends TafStruct {
    /**
     * Passed to readStruct as the template for tag 0, one instance for the whole class.
     */
    static ClientContext template = new ClientContext();
    static int instanceCount = 0;

    public ClientContext context = null;
    public int index = 0;

    public IndexedRecord () {
    }

    public IndexedRecord (ClientContext context, int index) {
        this.context = context;
        this.index = index;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.writeExtraFields(this.extraFields);
        if (this.context != null) {
            writer.write(this.context, 0);
        }
        writer.write(this.index, 1);
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        this.context = reader.readStruct(template, 0, false);
        // The existing index, 0 on a new object, is passed as the first argument to read.
        this.index = reader.read(this.index, 1, false);
        this.extraFields = reader.readExtraFields();
    }

    @Override
    public void display(StringBuilder output, int level) {
    }
}
