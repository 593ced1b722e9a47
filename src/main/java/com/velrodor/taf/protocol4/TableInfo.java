/*
 * Encodes a prefix string at tag 0, an int level at tag 1 and a table name string at tag 2. A new
 * instance starts with prefix "T_", but the three-argument constructor and readFrom both overwrite
 * it, so the stored value is whatever the caller or the stream supplies. The strings are skipped
 * on write when null, and all three reads use the flag false.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class TableInfo extends TafStruct {
    public String prefix;
    public int level;
    public String tableName;

    public TableInfo() {
        this.prefix = "T_";
        this.level = 0;
        this.tableName = "";
    }

    /**
     * The "T_" default is replaced by the prefix argument, including a null one, which then drops
     * tag 0 on write.
     */
    public TableInfo(final String prefix, final int level, final String tableName) {
        this.prefix = "T_";
        this.level = 0;
        this.tableName = "";
        this.prefix = prefix;
        this.level = level;
        this.tableName = tableName;
    }

    @Override
    public void writeTo(final TafOutputStream ostream) {
        ostream.beginStruct(this.structState);
        if (this.prefix != null) {
            ostream.writeString(this.prefix, 0);
        }
        ostream.write(this.level, 1);
        if (this.tableName != null) {
            ostream.writeString(this.tableName, 2);
        }
        ostream.endStruct();
    }

    @Override
    public void readFrom(final TafInputStream istream) {
        istream.beginStruct();
        // Stores the decoder's result even over a "T_" prefix set by the no-argument constructor.
        this.prefix = istream.readString(0, false);
        this.level = istream.read(this.level, 1, false);
        this.tableName = istream.readString(2, false);
        this.structState = istream.endStruct();
    }

    @Override
    public void display(final StringBuilder sbuffer, final int level) {
    }
}
