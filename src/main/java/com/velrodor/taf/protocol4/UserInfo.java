/*
 * Encodes a prefix string at tag 0 and a user name string at tag 1, each skipped on write when
 * null and read with the flag false. A new instance starts with prefix "U_", which the
 * two-argument constructor and readFrom both overwrite.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class UserInfo extends TafStruct {
    public String prefix;
    public String userName;

    public UserInfo() {
        this.prefix = "U_";
        this.userName = "";
    }

    /**
     * The prefix argument replaces "U_" even when null, which then leaves tag 0 out of the
     * encoding.
     */
    public UserInfo(final String prefix, final String userName) {
        this.prefix = "U_";
        this.userName = "";
        this.prefix = prefix;
        this.userName = userName;
    }

    @Override
    public void writeTo(final TafOutputStream ostream) {
        ostream.beginStruct(this.structState);
        if (this.prefix != null) {
            ostream.writeString(this.prefix, 0);
        }
        if (this.userName != null) {
            ostream.writeString(this.userName, 1);
        }
        ostream.endStruct();
    }

    @Override
    public void readFrom(final TafInputStream istream) {
        istream.beginStruct();
        this.prefix = istream.readString(0, false);
        this.userName = istream.readString(1, false);
        // Saves the struct state that the next writeTo hands back to beginStruct.
        this.structState = istream.endStruct();
    }

    @Override
    public void display(final StringBuilder sbuffer, final int level) {
    }
}
