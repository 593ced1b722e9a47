/*
 * Wraps a single GroupListRecord at tag 0 as a struct of its own. writeTo omits the tag when group
 * is null, and readFrom decodes it with the static defaultGroup as the nested-struct template.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class GroupListHolder extends TafStruct {

    static GroupListRecord defaultGroup = new GroupListRecord();

    public GroupListRecord group = null;

    public GroupListHolder() {
    }

    public GroupListHolder(GroupListRecord group) {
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
        // startStruct and endStruct bracket the one read; the tag endStruct returns is stored for
        // writeTo.
        tag = jceInputStream.endStruct();
    }
}
