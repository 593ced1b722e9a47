/*
 * Holds one event record of nine fields and converts it to and from the tagged stream. Tags run
 * from 1 to 9 and no field uses tag 0; writeTo and readFrom must keep each field on the same tag.
 * The inherited extraData goes into begin() on write and is replaced by what end() returns on
 * read.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class EventInfo extends TafStruct {

    public short type;

    public String code;

    public String name;

    public double value;

    public String title;

    public String content;

    public String url;

    public int time;

    public String extra;

    /**
     * Defaults are zero for type, value and time and empty strings elsewhere, so every tag is
     * written until a string field is set to null.
     */
    public EventInfo() {
        type = 0;
        code = "";
        name = "";
        value = 0.0;
        title = "";
        content = "";
        url = "";
        time = 0;
        extra = "";
    }

    public EventInfo(short type, String code, String name, double value, String title, String content, String url, int time, String extra) {
        this.type = type;
        this.code = code;
        this.name = name;
        this.value = value;
        this.title = title;
        this.content = content;
        this.url = url;
        this.time = time;
        this.extra = extra;
    }

    /**
     * The six string fields are written only when non-null, while type, value and time are written
     * every time.
     */
    @Override
    public void writeTo(TafOutputStream out) {
        out.begin(this.extraData);
        out.write(type, 1);
        if (code != null) {
            out.writeString(code, 2);
        }
        if (name != null) {
            out.writeString(name, 3);
        }
        out.write(value, 4);
        if (title != null) {
            out.writeString(title, 5);
        }
        if (content != null) {
            out.writeString(content, 6);
        }
        if (url != null) {
            out.writeString(url, 7);
        }
        out.write(time, 8);
        if (extra != null) {
            out.writeString(extra, 9);
        }
        out.end();
    }

    /**
     * Every field is read with the flag set to false; the short, double and int reads pass the
     * field's current value as their first argument.
     */
    @Override
    public void readFrom(TafInputStream in) {
        in.begin();
        type = in.read(type, 1, false);
        code = in.readString(2, false);
        name = in.readString(3, false);
        value = in.read(value, 4, false);
        title = in.readString(5, false);
        content = in.readString(6, false);
        url = in.readString(7, false);
        time = in.read(time, 8, false);
        extra = in.readString(9, false);
        extraData = in.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }
}
