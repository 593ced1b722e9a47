/*
 * Holds a string key at tag 0 and a string value at tag 1. Both are optional on both sides:
 * writeTo skips each one when it is null, and readFrom reads each with the flag false.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class KeyValuePair extends TafStruct {
    public String key;
    public String value;

    public KeyValuePair() {
        this.key = "";
        this.value = "";
    }

    /**
     * Passing null for key or value leaves that tag out of the next writeTo.
     */
    public KeyValuePair(String key, String value) {
        this.key = "";
        this.value = "";
        this.key = key;
        this.value = value;
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.structState);
        String key = this.key;
        if (key != null) {
            out.writeString(key, 0);
        }
        String value = this.value;
        if (value != null) {
            out.writeString(value, 1);
        }
        out.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.key = in.readString(0, false);
        this.value = in.readString(1, false);
        this.structState = in.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void display(StringBuilder sb, int level) {
    }
}
