/*
 * Holds a single array of SessionInfo at tag 0, which is always written and is read with the flag
 * true.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SessionList extends TafStruct {
    /**
     * Built in the static block with one SessionInfo and passed to the array read; readFrom
     * replaces items, not this sample.
     */
    static SessionInfo[] defaultItems;
    public SessionInfo[] items;

    public SessionList() {
        this.items = null;
    }

    /**
     * The array is stored by reference.
     */
    public SessionList(SessionInfo[] items) {
        this.items = null;
        this.items = items;
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.structState);
        out.write(this.items, 0);
        out.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.items = in.read(defaultItems, 0, true);
        this.structState = in.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void display(StringBuilder sb, int level) {
    }

    static {
        defaultItems = new SessionInfo[1];
        defaultItems[0] = new SessionInfo();
    }
}
