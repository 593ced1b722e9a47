/*
 * Holds a short code, a name, a title and a string array under tags 0 to 3. The primitive code is
 * always written; name, title and values are skipped when null.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class StringInfo extends TafStruct {
    public short code = 0;
    /**
     * 名称
     */
    public String name = "";
    /**
     * 标题
     */
    public String title = "";
    public String[] values = null;

    public StringInfo() {
    }

    public StringInfo(short code, String name, String title, String[] values) {
        this.code = code;
        this.name = name;
        this.title = title;
        this.values = values;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startRead();
        code = input.read(code, 0, false);
        name = input.readString(1, false);
        title = input.readString(2, false);
        // values is read through defaultValues, a static one-element template shared by all
        // instances.
        values = input.read(defaultValues, 3, false);
        extension = input.readExtension();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.writeExtension(extension);
        // code uses tag 0, so this struct's tags run from 0, unlike siblings that start at 1.
        output.write(code, 0);
        if (name != null) {
            output.writeString(name, 1);
        }
        if (title != null) {
            output.writeString(title, 2);
        }
        if (values != null) {
            output.write(values, 3);
        }
        output.endWrite();
    }

    /**
     * The template array is created with one slot, which the static block fills with an empty
     * string.
     */
    static String[] defaultValues = new String[1];

    static {
        defaultValues[0] = "";
    }
}
