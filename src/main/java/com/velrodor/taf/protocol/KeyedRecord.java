/*
 * Carries a code, a message, a level and a detail at tags 0 to 3, written and read in that order.
 * The two strings are skipped on write when null, while code and level are always written.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class KeyedRecord extends TafStruct {

    static int cache_level;

    public int code = 0;

    public String message = "";

    /**
     * A new record starts at level 3 rather than 0. readFrom hands this current value to readInt
     * as the fallback argument for tag 2.
     */
    public int level = 3;

    public String detail = "";

    public KeyedRecord() {
    }

    public KeyedRecord(int code, String message, int level, String detail) {
        this.code = code;
        this.message = message;
        this.level = level;
        this.detail = detail;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void writeTo(TafOutputStream jceOutputStream) {
        jceOutputStream.startStruct(this.tag);
        jceOutputStream.writeInt(this.code, 0);
        if (this.message != null) {
            jceOutputStream.writeString(this.message, 1);
        }
        jceOutputStream.writeInt(this.level, 2);
        // Strings and ints alternate by tag (int 0, string 1, int 2, string 3), and readFrom
        // repeats the same order.
        if (this.detail != null) {
            jceOutputStream.writeString(this.detail, 3);
        }
        jceOutputStream.endStruct();
    }

    @Override
    public void readFrom(TafInputStream jceInputStream) {
        jceInputStream.startStruct();
        this.code = jceInputStream.readInt(this.code, 0, false);
        this.message = jceInputStream.readString(1, false);
        this.level = jceInputStream.readInt(this.level, 2, false);
        this.detail = jceInputStream.readString(3, false);
        this.tag = jceInputStream.endStruct();
    }
}
