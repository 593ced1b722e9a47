/*
 * Encodes three optional arrays at tags 0–2: strings, SnapshotInfo entries and ResultBundle
 * entries. writeTo skips any array that is null. readFrom reads each tag as optional against a
 * one-element static prototype array. Those prototypes are built once in the static initializer
 * and shared by all instances.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.protocol3.ResultBundle;

public final class ListHolder extends TafStruct {

    static String[] defaultNames;

    static SnapshotInfo[] defaultSubs;

    static ResultBundle[] defaultItems;

    public String[] names = null;

    public SnapshotInfo[] subs = null;

    public ResultBundle[] itemList = null;

    public ListHolder() {
    }

    public ListHolder(String[] names, SnapshotInfo[] subs, ResultBundle[] itemList) {
        this.names = names;
        this.subs = subs;
        this.itemList = itemList;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        // The inherited header goes into beginStruct on write and is reassigned from endStruct on
        // read, so both directions go through the same field.
        out.beginStruct(header);
        if (this.names != null) {
            out.write(this.names, 0);
        }
        if (this.subs != null) {
            out.write(this.subs, 1);
        }
        if (this.itemList != null) {
            out.write(this.itemList, 2);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.names = in.read(defaultNames, 0, false);
        this.subs = in.read(defaultSubs, 1, false);
        this.itemList = in.read(defaultItems, 2, false);
        header = in.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    static {
        // The String prototype is a one-element array, the same shape as the other two prototypes.
        defaultNames = new String[1];
        defaultNames[0] = "";
        defaultSubs = new SnapshotInfo[1];
        SnapshotInfo sub = new SnapshotInfo();
        defaultSubs[0] = sub;
        defaultItems = new ResultBundle[1];
        ResultBundle item = new ResultBundle();
        defaultItems[0] = item;
    }
}
