package com.velrodor.taf.protocol4;

import com.velrodor.taf.codec.wire.WireInputStream;
import com.velrodor.taf.codec.wire.WireOutputStream;
import com.velrodor.taf.codec.wire.WireStruct;

/**
 * Wire struct wrapping one optional StatusInfo payload at tag 0.
 */
public final class WrapperRequest extends WireStruct {

    static StatusInfo defaultPayload;

    public StatusInfo payload = null;

    public WrapperRequest() {
    }

    public WrapperRequest(StatusInfo payload) {
        this.payload = payload;
    }

    @Override
    public void writeTo(WireOutputStream out) {
        out.beginStruct(header);
        if (this.payload != null) {
            out.write(this.payload, 0);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(WireInputStream in) {
        in.beginStruct();
        // A missing tag 0 leaves the payload as whatever readStruct returns for absence.
        this.payload = (StatusInfo) in.readStruct(defaultPayload, 0, false);
        header = in.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    static {
        defaultPayload = new StatusInfo();
    }
}
