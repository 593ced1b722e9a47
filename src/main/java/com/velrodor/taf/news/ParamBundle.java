/*
 * Encodes a string array and an int as tags 0 and 1 of one TAF struct, and decodes them back in
 * the same order.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Query of the stocks of given themes ("stockListByTheme").
 */
public final class ParamBundle extends TafStruct {
    static String[] defaultTags = new String[]{""};

    /**
     * writeTo skips a null tags array but always writes offset, so a new instance encodes only tag
     * 1, with the value 0.
     */
    public String[] tags = null;
    public int offset = 0;

    public ParamBundle() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.tags != null) {
            out.write(this.tags, 0);
        }
        out.write(this.offset, 1);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.tags = in.read(defaultTags, 0, false);
        this.offset = in.read(this.offset, 1, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
