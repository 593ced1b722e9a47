/*
 * Carries a ClientContext head at tag 0, then kind, label, start and count at tags 1 to 4. Unlike
 * the records that start with kind, here the nested head takes tag 0 and kind moves to tag 1.
 * writeTo skips head and label when null, and readFrom reads the five tags back in the same order
 * with defaultHead as the nested-struct template.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.protocol2.ClientContext;

public final class SimpleRecord extends TafStruct {

    static ClientContext defaultHead = new ClientContext();

    static int cache_kind = 0;

    public ClientContext head = null;

    public int kind = 0;

    public String label = "";

    public int start = 0;

    public int count = 0;

    public SimpleRecord() {
    }

    /**
     * Parameters follow tag order 0 to 4, so positional arguments line up with the stream layout.
     */
    public SimpleRecord( ClientContext head,int kind,  String label,int start,  int count) {
        this.head = head;
        this.kind = kind;
        this.label = label;
        this.start = start;
        this.count = count;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void writeTo(TafOutputStream jceOutputStream) {
        jceOutputStream.startStruct(this.tag);
        if (null != this.head) {
            jceOutputStream.writeStruct(this.head, 0);
        }
        jceOutputStream.writeInt(this.kind, 1);
        if (null != this.label) {
            jceOutputStream.writeString(this.label, 2);
        }
        // start and count are always written, even at zero.
        jceOutputStream.writeInt(this.start, 3);
        jceOutputStream.writeInt(this.count, 4);
        jceOutputStream.endStruct();
    }

    @Override
    public void readFrom(TafInputStream jceInputStream) {
        jceInputStream.startStruct();
        this.head =  jceInputStream.readStruct(defaultHead, 0, false);
        this.kind =  jceInputStream.readInt(this.kind, 1, false);
        this.label =  jceInputStream.readString(2, false);
        this.start =  jceInputStream.readInt(this.start, 3, false);
        this.count =  jceInputStream.readInt(this.count, 4, false);
        this.tag =  jceInputStream.endStruct();
    }
}
