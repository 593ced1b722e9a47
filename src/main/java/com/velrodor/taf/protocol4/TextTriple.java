/*
 * Encodes three strings at tags 0, 1 and 2 with the generic write and read calls. writeTo skips
 * any string that is null, and readFrom reads the tags in order and keeps the rest in
 * unknownFields.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * A key, its value and extra text.
 */
public final class TextTriple extends TafStruct {
    public String key = "";
    public String value = "";
    public String extra = "";

    public TextTriple() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.key != null) {
            out.write(this.key, 0);
        }
        if (this.value != null) {
            out.write(this.value, 1);
        }
        if (this.extra != null) {
            out.write(this.extra, 2);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        // Each read is given the field's current value, which supplies the String type for
        // decoding that tag.
        this.key = in.read(this.key, 0, false);
        this.value = in.read(this.value, 1, false);
        this.extra = in.read(this.extra, 2, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
