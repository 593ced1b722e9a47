/*
 * Serializes a record with an AttributeRecord header, an int kind, name and url strings, and an
 * int level, under tags 0 to 4. Every field is written with no null checks, and every field except
 * level is read as required.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class NewsRecord extends TafStruct {
    public AttributeRecord header = null;

    public int kind = 0;

    public String name = "";

    public String url = "";

    public int level = 0;

    public NewsRecord() {
    }

    public NewsRecord(AttributeRecord header, int kind, String name, String url, int level) {
        this.header = header;
        this.kind = kind;
        this.name = name;
        this.url = url;
        this.level = level;
    }


    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(extraData);
        // Nothing here checks header, name or url for null before writing; all three are read back
        // as required, so every encoding is expected to include them.
        _os.write(header, 0);
        _os.write(kind, 1);
        _os.writeString(name, 2);
        _os.writeString(url, 3);
        _os.write(level, 4);
        _os.end();
    }

    static AttributeRecord defaultHeader = new AttributeRecord();
    static int defaultKind = 0;

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        // A packet missing any of tags 0 to 3 fails to decode. Only tag 4 may be absent, in which
        // case level keeps its current value.
        header = _is.readStruct(defaultHeader, 0, true);
        kind = _is.read(kind, 1, true);
        name = _is.readString(2, true);
        url = _is.readString(3, true);
        level = _is.read(level, 4, false);
        extraData = _is.end();
    }

    @Override
    public void appendTo(StringBuilder _os, int _level) {
    }
}
