/*
 * Wraps one string at tag 0, which is written without a null guard and is read with the flag true.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class TextValue extends TafStruct {
    public String text;

    public TextValue() {
        this.text = "";
    }

    public TextValue(String text) {
        this.text = "";
        // The empty-string default above is replaced by the argument, even when it is null.
        this.text = text;
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.structState);
        out.writeString(this.text, 0);
        out.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.text = in.readString(0, true);
        this.structState = in.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void display(StringBuilder sb, int level) {
    }
}
