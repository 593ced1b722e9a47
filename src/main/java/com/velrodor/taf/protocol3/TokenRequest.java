/*
 * Sends an AttributeRecord header at tag 0 and an optional String array at tag 1. The header is
 * written without a null check and read with true; the tags array is dropped when null and read
 * with false.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class TokenRequest extends TafStruct {

  static AttributeRecord defaultHeader;
    static String[] defaultTags;

    public AttributeRecord header;
    public String[] tags;

    /**
     * Both fields start null, so a fresh request calls write only for tag 0, with a null header.
     */
    public TokenRequest() {
        this.header = null;
        this.tags = null;
    }

    public TokenRequest(AttributeRecord header, String[] tags) {
        this.header = null;
        this.tags = null;
        this.header = header;
        this.tags = tags;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(extra);
        output.write(header, 0);
        if(tags != null) {
            output.write(tags, 1);
        }
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        header = input.readStruct(defaultHeader, 0, true);
        tags = input.read(defaultTags, 1, false);
        extra = input.end();
    }

    @Override
    public void display(StringBuilder builder, int indent) {

    }

    static {
        defaultHeader = new AttributeRecord();
        // defaultTags is a one-element array holding an empty string, shared by every instance and
        // passed to read for tag 1.
        defaultTags = new String[1];
        defaultTags[0] = "";
    }
}
