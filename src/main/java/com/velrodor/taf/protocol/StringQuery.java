/*
 * Holds a ClientContext head at tag 0, a name at tag 1, and start and count at tags 2 and 3.
 * Compared with SimpleRecord it has no kind field, so name and the two ints each sit one tag
 * lower. writeTo skips head and name when null, and readFrom reads the four tags back in order
 * with defaultHead as the template.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.protocol2.ClientContext;

public final class StringQuery extends TafStruct {

    /**
     * Static template passed to readStruct for tag 0 and shared by all instances.
     */
    static ClientContext defaultHead = new ClientContext();

    public ClientContext head = null;

    public String name = "";

    public int start = 0;

    public int count = 0;

    public StringQuery() {
    }

    public StringQuery(ClientContext head, String name, int start, int count) {
        this.head = head;
        this.name = name;
        this.start = start;
        this.count = count;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void writeTo(TafOutputStream jceOutputStream) {
        jceOutputStream.startStruct(tag);
        if (head != null) {
            jceOutputStream.writeStruct(head, 0);
        }
        if (name != null) {
            jceOutputStream.writeString(name, 1);
        }
        jceOutputStream.writeInt(start, 2);
        jceOutputStream.writeInt(count, 3);
        jceOutputStream.endStruct();
    }

    @Override
    public void readFrom(TafInputStream jceInputStream) {
        jceInputStream.startStruct();
        head = jceInputStream.readStruct(defaultHead, 0, false);
        name = jceInputStream.readString(1, false);
        start = jceInputStream.readInt(start, 2, false);
        count = jceInputStream.readInt(count, 3, false);
        tag = jceInputStream.endStruct();
    }
}
