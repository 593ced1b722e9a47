/*
 * Wraps a single int under tag 0, which writeTo always writes and readFrom reads with the flag
 * true.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class CodeValue extends TafStruct {
    public int value;

    public CodeValue() {
        this.value = 0;
    }

    public CodeValue(int value) {
        this.value = 0;
        this.value = value;
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.structState);
        out.write(this.value, 0);
        out.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        // The current value, 0 after the no-argument constructor, is passed as the first argument
        // of the read.
        this.value = in.read(this.value, 0, true);
        this.structState = in.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void display(StringBuilder sb, int level) {
    }
}
