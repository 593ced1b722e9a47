package com.velrodor.taf.protocol;

import com.velrodor.taf.codec.struct.Struct;
import com.velrodor.taf.codec.struct.StructInput;
import com.velrodor.taf.codec.struct.StructOutput;

/**
 * An int code under tag 0 with a string message under tag 1.
 */
public final class NamedRecord extends Struct {
    public int code = 0;
    /**
     * Starts as "", but setting it to null drops tag 1 from the output.
     */
    public String message = "";

    public NamedRecord() {

    }

    public NamedRecord(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public void writeTo(StructOutput _os) {
        _os.beginStruct(extraData);
        _os.write(this.code, 0);
        if (this.message != null) {
            _os.writeString(this.message, 1);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(StructInput _is) {
        _is.beginStruct();
        this.code = _is.read(this.code, 0, false);
        // readString takes no default, so the value for a missing tag depends on StructInput.
        this.message = _is.readString(1, false);
        extraData = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
