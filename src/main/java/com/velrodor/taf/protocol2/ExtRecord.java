/*
 * Carries an int code, a name and a QuoteDetail under tags 1, 2 and 3. writeTo and readFrom walk
 * those tags in the same ascending order, with the extra fields handed to the writer before them
 * and collected from the reader after them.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.model.QuoteDetail;

public final class ExtRecord extends TafStruct {
    /**
     * Shared template passed to readStruct for tag 3.
     */
    static QuoteDetail template = new QuoteDetail();

    public int code = 0;
    public String name = "";
    public QuoteDetail detail = null;

    public ExtRecord () {
    }

    public ExtRecord (int code, String name, QuoteDetail detail) {
        this.code = code;
        this.name = name;
        this.detail = detail;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.writeExtraFields(this.extraFields);
        writer.write(this.code, 1);
        // A null name or detail simply omits its tag, while code is a primitive and is always
        // written.
        if (this.name != null) {
            writer.writeString(this.name, 2);
        }
        if (this.detail != null) {
            writer.write(this.detail, 3);
        }
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        this.code = reader.read(this.code, 1, false);
        this.name = reader.readString(2, false);
        this.detail = reader.readStruct(template, 3, false);
        this.extraFields = reader.readExtraFields();
    }

    @Override
    public void display(StringBuilder output, int level) {
    }
}
