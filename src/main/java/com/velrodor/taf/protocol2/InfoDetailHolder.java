/*
 * Wraps a single InfoDetail at tag 1; no tag 0 is used in this struct.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class InfoDetailHolder extends TafStruct {
    /**
     * Shared template given to readStruct for tag 1.
     */
    static InfoDetail template = new InfoDetail();

    public InfoDetail detail = null;

    public InfoDetailHolder () {
    }

    public InfoDetailHolder (InfoDetail detail) {
        this.detail = detail;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.writeExtraFields(this.extraFields);
        // When detail is null, nothing but the extra fields is written before end().
        if (this.detail != null) {
            writer.write(this.detail, 1);
        }
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        this.detail = reader.readStruct(template, 1, false);
        this.extraFields = reader.readExtraFields();
    }

    @Override
    public void display(StringBuilder output, int level) {
    }
}
