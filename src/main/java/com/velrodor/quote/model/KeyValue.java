/*
 * Pairs a key string at tag 0 with a value string at tag 1 in a tagged struct; writeTo omits
 * either string when it is null, and readFrom reads both tags back in the same order.
 */
package com.velrodor.quote.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class KeyValue extends TafStruct {
    public String key;
    public String value;

    public KeyValue() {
        this.key = "";
        this.value = "";
    }

    /**
     * Defaults are set and then replaced by the arguments, so passing null stores null and the
     * matching tag is skipped on the next write.
     */
    public KeyValue(String key, String value) {
        this.key = "";
        this.value = "";
        this.key = key;
        this.value = value;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.unknownFields);
        if (this.key != null) {
            output.writeString(this.key, 0);
        }
        if (this.value != null) {
            output.writeString(this.value, 1);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.key = input.readString(0, false);
        this.value = input.readString(1, false);
        // unknownFields receives what endStruct returns, and the next writeTo passes it back to
        // beginStruct.
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
