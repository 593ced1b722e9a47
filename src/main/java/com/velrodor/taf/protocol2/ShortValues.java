/*
 * Carries a ClientContext at tag 0, a short array at tag 1 and an int flags at tag 2. The context
 * and the array are written only when non-null, while flags is always written.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class ShortValues extends TafStruct {
    static ClientContext template = new ClientContext();
    /**
     * Template for readArray on tag 1. Its type, short[], selects the primitive-array form, and
     * the array is shared by every instance.
     */
    static short[] defaultValues = new short[1];
    static int instanceCount = 0;

    public ClientContext context = null;
    public short[] values = null;
    public int flags = 0;

    static {
        // Sets the lone element to zero explicitly, although a new short array already holds
        // zeros.
        defaultValues[0] = (short) 0;
    }

    public ShortValues () {
    }

    public ShortValues (ClientContext context, short[] values, int flags) {
        this.context = context;
        this.values = values;
        this.flags = flags;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.writeExtraFields(this.extraFields);
        if (this.context != null) {
            writer.write(this.context, 0);
        }
        if (this.values != null) {
            writer.writeArray(this.values, 1);
        }
        writer.write(this.flags, 2);
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        this.context = reader.readStruct(template, 0, false);
        this.values = reader.readArray(defaultValues, 1, false);
        // The current flags, 0 on a new instance, is passed as the first argument to read.
        this.flags = reader.read(this.flags, 2, false);
        this.extraFields = reader.readExtraFields();
    }

    @Override
    public void display(StringBuilder output, int level) {
    }
}
