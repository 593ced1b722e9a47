/*
 * Pairs a text string at tag 0 with an int level at tag 1, and converts them to and from the
 * tagged stream.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SshkStatus extends TafStruct {
    public String text = "";
    public int level = 0;

    public SshkStatus() {
    }

    public SshkStatus(String text, int level) {
        this.text = text;
        this.level = level;
    }

    @Override
    public void writeTo(TafOutputStream tarsOutputStream) {
        tarsOutputStream.writeExtraFields(extraFields);
        if (null != text) {
            tarsOutputStream.writeString(text, 0);
        }
        tarsOutputStream.writeInt(level, 1);
        tarsOutputStream.finish();
    }

    @Override
    public void readFrom(TafInputStream tarsInputStream) {
        tarsInputStream.beginRead();
        text = tarsInputStream.readString(0, false);
        // The int read passes the current level, which is 0 on a fresh instance. The level
        // parameter of display is a separate variable that shadows this field inside that method.
        level = tarsInputStream.readInt(level, 1, false);
        extraFields = tarsInputStream.readExtraFields();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    static int defaultCount;
}
