/*
 * Serializes a labelled value list: a required name, an optional description, an int type and an
 * optional String array, under tags 0 to 3. The name is the only field written unconditionally and
 * read as required.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class NewsTagInfo extends TafStruct {
    public String name = "";

    public String description = "";

    public int type = 0;

    public String values[] = null;

    public NewsTagInfo() {
    }

    public NewsTagInfo(String name, String description, int type, String values[]) {
        this.name = name;
        this.description = description;
        this.type = type;
        this.values = values;
    }


    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(extraData);
        // name is written without a null check, matching its required read at tag 0.
        _os.writeString(name, 0);
        if (null != description) {
            _os.writeString(description, 1);
        }
        _os.write(type, 2);
        if (null != values) {
            _os.write(values, 3);
        }
        _os.end();
    }

    /**
     * One-element prototype whose slot 0 is set by the static block, giving the array read at tag
     * 3 its element type.
     */
    static String defaultValues[] = new String[1];

    static {
        defaultValues[0] = "";
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        // A packet without tag 0 fails to decode; tags 1 to 3 may be missing.
        name = _is.readString(0, true);
        description = _is.readString(1, false);
        type = _is.read(type, 2, false);
        values = _is.read(defaultValues, 3, false);
        extraData = _is.end();
    }

    @Override
    public void appendTo(StringBuilder _os, int _level) {
    }
}
