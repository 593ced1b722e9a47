/*
 * A name and a count encoded as Taf tags 1 and 2; readFrom decodes the same tags after prepare and
 * copies the stream's encoding last.
 */
package com.velrodor.userstock;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class PageInfo extends TafStruct {
    static int instanceCount;
    public String name = "";
    public int count = 0;

    public PageInfo() {
    }

    public PageInfo(String name, int count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.setEncoding(this.encoding);
        _os.writeString(this.name, 1);

        _os.writeInt(count, 2);

        _os.finish();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.prepare();
        // name is the one field here read with the flag set to true; count uses false.
        this.name = _is.readString(1, true);
        this.count = _is.readInt(this.count, 2, false);
        this.encoding = _is.getEncoding();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

}
