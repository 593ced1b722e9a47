/*
 * Moves a key string and a value string through the TAF codec under tags 1 and 2, leaving either
 * one out of the output when it is null.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class KeyValuePair extends TafStruct {
    public String key = "";
    public String value = "";

    public KeyValuePair() {
    }

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeExtension(extension);
        if (this.key != null) os.writeString(this.key, 1);
        if (this.value != null) os.writeString(this.value, 2);
        os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginStruct();
        // Tags 1 and 2 are read in the order they were written, after beginStruct and before the
        // extension.
        this.key = is.readString(1, false);
        this.value = is.readString(2, false);
        this.extension = is.readExtension();
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }
}
