/*
 * Holds one nested StatusInfo at tag 0. writeTo omits it when it is null, and readFrom reads it as
 * optional through readStruct. The read uses a static StatusInfo prototype that is made once in
 * the static initializer and shared by all instances.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class WrapperRequest extends TafStruct {

    static StatusInfo defaultPayload;

    /**
     * Null by default, so a no-arg instance writes an empty struct.
     */
    public StatusInfo payload = null;

    public WrapperRequest() {
    }

    public WrapperRequest(StatusInfo payload) {
        this.payload = payload;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(header);
        if (this.payload != null) {
            out.write(this.payload, 0);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.payload = in.readStruct(defaultPayload, 0, false);
        header = in.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    static {
        defaultPayload = new StatusInfo();
    }
}
