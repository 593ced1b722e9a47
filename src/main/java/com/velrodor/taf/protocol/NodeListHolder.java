/*
 * Wraps an array of NodeRecord at tag 0. A null items array means writeTo emits an empty struct,
 * and readFrom reads tag 0 with defaultNodes as the element template.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class NodeListHolder extends TafStruct {

    /**
     * Shared static sample whose single NodeRecord is the template readArray receives.
     */
    static NodeRecord[] defaultNodes = new NodeRecord[1];

    static {
        defaultNodes[0] = new NodeRecord();
    }

    public NodeRecord[] items = null;

    public NodeListHolder() {
    }

    public NodeListHolder(NodeRecord[] items) {
        this.items = items;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void writeTo(TafOutputStream jceOutputStream) {
        jceOutputStream.startStruct(tag);
        if (items != null) {
            jceOutputStream.writeArray(items, 0);
        }
        jceOutputStream.endStruct();
    }

    @Override
    public void readFrom(TafInputStream jceInputStream) {
        jceInputStream.startStruct();
        items = jceInputStream.readArray(defaultNodes, 0, false);
        tag = jceInputStream.endStruct();
    }
}
