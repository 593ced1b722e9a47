/*
 * A single int encoded as tag 1 of a TAF struct.
 */
package com.velrodor.taf.protocol.quote;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class IntRequest extends TafStruct {

    public int value;

    public IntRequest() {
        value = 0;
    }

    public IntRequest(int val) {
        value = val;
    }

    @Override
    public void writeTo(TafOutputStream stream) {
        stream.beginStruct(extra);
        stream.write(value, 1);
        stream.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    @Override
    public void readFrom(TafInputStream stream) {
        stream.beginStruct();
        // Unlike IntPairRequest, which reads with false, this read passes true as the last
        // argument.
        value = stream.read(value, 1, true);
        extra = stream.endStruct();
    }
}
