/*
 * Wraps one string at tag 0. writeTo omits it when it is null, leaving an empty struct, and
 * readFrom reads it as optional and assigns whatever readString returns.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SingleStringRequest extends TafStruct {

    /**
     * Non-null by default, so an instance built with the no-arg constructor still writes tag 0.
     */
    public String value = "";

    public SingleStringRequest() {
    }

    public SingleStringRequest(String value) {
        this.value = value;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(header);
        if (this.value != null) {
            out.writeString(this.value, 0);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.value = in.readString(0, false);
        header = in.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }
}
