/*
 * Wraps an array of SecurityInfo at tag 1, which is left off on write when null. readFrom hands
 * the reader the one-element DEFAULT_ITEMS template so it decodes SecurityInfo elements, and keeps
 * the array the reader returns.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SecurityInfoList
        extends TafStruct {
    public SecurityInfo[] items = null;

    public SecurityInfoList() {
    }

    public SecurityInfoList(SecurityInfo[] items) {
        this.items = items;
    }

    @Override
    public void display(StringBuilder builder, int indent) {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.items != null) {
            // Tag 1 is the only tag written, and tag 0 is not used.
            out.write(this.items, 1);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.items = (in.read(DEFAULT_ITEMS, 1, false));
        this.unknownFields = in.endStruct();
    }

    static SecurityInfo[] DEFAULT_ITEMS = new SecurityInfo[1];

    // Template element that tells the reader which type to decode
    static
    {
        DEFAULT_ITEMS[0] = new SecurityInfo();
    }
}
