/*
 * Pairs a short kind at tag 1 with a nested ExtraInfo at tag 2. Kind is always written, and the
 * nested struct only when non-null.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class ShortDetail extends TafStruct {
    /**
     * Template handed to readStruct for tag 2, shared by all instances.
     */
    static ExtraInfo template = new ExtraInfo();

    public short kind = 0;
    public ExtraInfo detail = null;

    public ShortDetail () {
    }

    public ShortDetail (short kind, ExtraInfo detail) {
        this.kind = kind;
        this.detail = detail;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.writeExtraFields(this.extraFields);
        writer.write(this.kind, 1);
        if (this.detail != null) {
            writer.write(this.detail, 2);
        }
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        // The short value passed in selects the short read overload; a new instance passes 0.
        this.kind = reader.read(this.kind, 1, false);
        this.detail = reader.readStruct(template, 2, false);
        this.extraFields = reader.readExtraFields();
    }

    @Override
    public void display(StringBuilder output, int level) {
    }
}
