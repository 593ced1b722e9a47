/*
 * Tagged struct for one entry: an int id at tag 0, a key string at 1 and a value string at 2, held
 * in ItemList arrays. A null key or value is skipped on write, while the id is written every time.
 * readFrom reads the same tags back in order.
 */
package com.velrodor.share.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Key-value键值对
 *
 */
public final class KeyValue extends TafStruct {

    public int id = 0;
    public String key = "";
    public String value = "";

    public KeyValue() {
    }

    public KeyValue(int id, String key, String value) {
        this.id = id;
        this.key = key;
        this.value = value;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(unknownFields);
        out.writeInt(this.id, 0);
        if (this.key != null) {
            out.writeString(this.key, 1);
        }
        if (this.value != null) {
            out.writeString(this.value, 2);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.id = in.readInt(this.id, 0, false);
        this.key = in.readString(1, false);
        this.value = in.readString(2, false);
        unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int i) {

    }
}
