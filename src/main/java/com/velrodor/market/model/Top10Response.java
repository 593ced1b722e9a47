/*
 * Holds a code, a message, an array of Top10Item and an int total at tags 0 to 3, and converts
 * them over the tagged stream. Top10Request reads the packet's "rsp" entry into it.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * @Description: getSSHKStockTOP10 的响应
 */
public final class Top10Response extends TafStruct {
    public int code = 0;
    public String msg = "";
    public Top10Item[] items = null;
    public int total = 0;

    public Top10Response() {
    }

    public Top10Response(int code, String msg, Top10Item[] items, int total) {
        this.code = code;
        this.msg = msg;
        this.items = items;
        this.total = total;
    }

    @Override
    public void writeTo(TafOutputStream tarsOutputStream) {
        tarsOutputStream.writeExtraFields(extraFields);
        // Fields go out in tag order after extraFields. A null msg or items is left out, while
        // code and total are written even when 0.
        tarsOutputStream.writeInt(code, 0);
        if (null != msg) {
            tarsOutputStream.writeString(msg, 1);
        }
        if (null != items) {
            tarsOutputStream.writeArray(items, 2);
        }
        tarsOutputStream.writeInt(total, 3);
        tarsOutputStream.finish();
    }

    @Override
    public void readFrom(TafInputStream tarsInputStream) {
        tarsInputStream.beginRead();
        code = tarsInputStream.readInt(code, 0, false);
        msg = tarsInputStream.readString(1, false);
        // readArray is passed the one-element defaultItems array as its first argument. total is
        // then read with its current value, which is 0 on a new instance.
        items = tarsInputStream.readArray(defaultItems, 2, false);
        total = tarsInputStream.readInt(total, 3, false);
        extraFields = tarsInputStream.readExtraFields();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    /**
     * The static block fills this array with one new Top10Item when the class initialises, before
     * any readFrom can run.
     */
    static Top10Item[] defaultItems = new Top10Item[1];
    static {
        defaultItems[0] = new Top10Item();
    }
}
