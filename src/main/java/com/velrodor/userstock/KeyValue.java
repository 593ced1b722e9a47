/*
 * A pair of strings serialized through the Taf codec: writeTo emits key under tag 0 and value
 * under tag 1, and readFrom reads the same tags back, so the two methods must keep their tag
 * numbers in step.
 */
package com.velrodor.userstock;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class KeyValue extends TafStruct {
    public String key = "";
    public String value = "";

    public KeyValue() {
    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.setEncoding(this.encoding);
        // A null key or value is skipped, so its tag is left out of the output.
        if (null != this.key) {
            _os.writeString(this.key, 0);
        }
        if (null != this.value) {
            _os.writeString(this.value, 1);
        }

        _os.finish();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.prepare();
        this.key = _is.readString(0, false);
        this.value = _is.readString(1, false);
        this.encoding = _is.getEncoding();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

}
