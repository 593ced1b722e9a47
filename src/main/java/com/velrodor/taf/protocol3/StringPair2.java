/*
 * A key and value string pair in which value may be absent. Key sits at tag 0 and is read with the
 * flag true. Value sits at tag 1, is skipped by writeTo when null and is read with the flag false.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 字符串键值对（value是Optional类型）
 */
public final class StringPair2 extends TafStruct {
    public String key;
    public String value;

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(this.context);
        _os.writeString(this.key, 0);
        if (this.value != null) {
            _os.writeString(this.value, 1);
        }
        _os.endStruct();
    }

    @Override
    public void display(StringBuilder _sb, int _level) {

    }

    public StringPair2() {
        this.key = "";
        // value starts as an empty string, so it is written unless a caller sets it to null.
        this.value = "";
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        this.key = _is.readString(0, true);
        this.value = _is.readString(1, false);
        this.context = _is.endStruct();
    }

    public StringPair2(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
