/*
 * Wraps a single GroupRecord at tag 0 so it can travel as its own struct. writeTo leaves tag 0 out
 * when group is null, and readFrom reads it back with defaultGroup as the template for the nested
 * struct.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class GroupHolder extends TafStruct {

    static GroupRecord defaultGroup = new GroupRecord();

    public GroupRecord group = null;

    public GroupHolder() {
    }

    public GroupHolder(GroupRecord group) {
        this.group = group;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void writeTo(TafOutputStream jceOutputStream) {
        jceOutputStream.startStruct(tag);
        if (group != null) {
            jceOutputStream.writeStruct(group, 0);
        }
        jceOutputStream.endStruct();
    }

    @Override
    public void readFrom(TafInputStream jceInputStream) {
        jceInputStream.startStruct();
        group = jceInputStream.readStruct(defaultGroup, 0, false);
        // Keeps the tag returned by endStruct, so a later writeTo opens the struct with it.
        tag = jceInputStream.endStruct();
    }
}
