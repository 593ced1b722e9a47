/*
 * Encodes an int id, a name and a nested ResultBundle at tags 0–2. writeTo always emits id and
 * skips a null name or item. readFrom treats all three tags as optional and reads item through
 * readStruct with a shared static ResultBundle prototype.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.protocol3.ResultBundle;

public final class NamedItem extends TafStruct {

    static ResultBundle defaultItem;

    public int id = 0;

    public String name = "";

    public ResultBundle item = null;

    public NamedItem() {
    }

    public NamedItem(int id, String name, ResultBundle item) {
        this.id = id;
        this.name = name;
        this.item = item;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(header);
        out.write(this.id, 0);
        if (this.name != null) {
            out.writeString(this.name, 1);
        }
        if (this.item != null) {
            out.write(this.item, 2);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        // Unlike SimpleRecord, id is read here with required set to false, so tag 0 is optional.
        this.id = in.read(this.id, 0, false);
        this.name = in.readString(1, false);
        this.item = in.readStruct(defaultItem, 2, false);
        header = in.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    static {
        defaultItem = new ResultBundle();
    }
}
