/*
 * Wraps an array of ResultBlock at tag 0. writeTo omits it when entries is null, and readFrom
 * decodes it with the static defaultEntries array as the element template.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ResultBlockListHolder extends TafStruct {

    /**
     * Static, shared one-element sample; readArray takes it as the template for tag 0.
     */
    static ResultBlock[] defaultEntries = new ResultBlock[1];

    static {
        defaultEntries[0] = new ResultBlock();
    }

    public ResultBlock[] entries = null;

    public ResultBlockListHolder() {
    }

    public ResultBlockListHolder(ResultBlock[] entries) {
        this.entries = entries;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void writeTo(TafOutputStream jceOutputStream) {
        jceOutputStream.startStruct(tag);
        if (entries != null) {
            jceOutputStream.writeArray(entries, 0);
        }
        jceOutputStream.endStruct();
    }

    @Override
    public void readFrom(TafInputStream jceInputStream) {
        jceInputStream.startStruct();
        entries = jceInputStream.readArray(defaultEntries, 0, false);
        tag = jceInputStream.endStruct();
    }
}
