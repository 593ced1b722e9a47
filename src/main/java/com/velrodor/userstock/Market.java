/*
 * An exchange descriptor made of a short type plus code and name strings, encoded as Taf tags 1, 2
 * and 3; readFrom mirrors the tags used by writeTo, and tag 0 is not used.
 */
package com.velrodor.userstock;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class Market extends TafStruct {
    public short type = 0;
    public String code = "";
    public String name = "";

    public Market() {
    }

    public Market(short type, String code, String name) {
        this.type = type;
        this.code = code;
        this.name = name;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.setEncoding(this.encoding);
        // type is a primitive, so it is written every time, unlike the strings below.
        _os.writeShort(type, 1);

        if (null != this.code) {
            _os.writeString(this.code, 2);
        }
        if (null != this.name) {
            _os.writeString(this.name, 3);
        }

        _os.finish();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.prepare();
        this.type = _is.readShort(this.type, 1, false);
        this.code = _is.readString(2, false);
        this.name = _is.readString(3, false);
        // The decoded struct takes the stream's encoding, which writeTo later sets on its own
        // output stream.
        this.encoding = _is.getEncoding();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

}
