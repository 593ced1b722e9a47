package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Wire layout: tags 0 to 2 ints rank, type, flag; 3 and 4 strings; 5 and 6 ints; 7 to 12 strings
 * extra1 to extra6. Tags must match the server definition.
 */
public final class Top10Item extends TafStruct {
    public int rank = 0;
    public int type = 0;
    public int flag = 0;
    public String code = "";
    public String name = "";
    public int value1 = 0;
    public int value2 = 0;
    public String extra1 = "";
    public String extra2 = "";
    public String extra3 = "";
    public String extra4 = "";
    public String extra5 = "";
    public String extra6 = "";

    public Top10Item() {
    }

    public Top10Item(int rank, int type, int flag, String code, String name, int value1, int value2, String extra1, String extra2, String extra3, String extra4, String extra5, String extra6) {
        this.rank = rank;
        this.type = type;
        this.flag = flag;
        this.code = code;
        this.name = name;
        this.value1 = value1;
        this.value2 = value2;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.extra4 = extra4;
        this.extra5 = extra5;
        this.extra6 = extra6;
    }

    @Override
    public void writeTo(TafOutputStream tarsOutputStream) {
        // Unknown tags from the last read are written back first, so they survive a round trip.
        tarsOutputStream.writeExtraFields(extraFields);
        // Int fields are always written, including 0.
        tarsOutputStream.writeInt(rank, 0);
        tarsOutputStream.writeInt(type, 1);
        tarsOutputStream.writeInt(flag, 2);
        // Null strings are omitted and read back as absent.
        if (null != code) {
            tarsOutputStream.writeString(code, 3);
        }
        if (null != name) {
            tarsOutputStream.writeString(name, 4);
        }
        tarsOutputStream.writeInt(value1, 5);
        tarsOutputStream.writeInt(value2, 6);
        // extra1 through extra6 take consecutive tags 7 to 12; inserting a field here would shift
        // them off the server layout.
        if (null != extra1) {
            tarsOutputStream.writeString(extra1, 7);
        }
        if (null != extra2) {
            tarsOutputStream.writeString(extra2, 8);
        }
        if (null != extra3) {
            tarsOutputStream.writeString(extra3, 9);
        }
        if (null != extra4) {
            tarsOutputStream.writeString(extra4, 10);
        }
        if (null != extra5) {
            tarsOutputStream.writeString(extra5, 11);
        }
        if (null != extra6) {
            tarsOutputStream.writeString(extra6, 12);
        }
        tarsOutputStream.finish();
    }

    @Override
    public void readFrom(TafInputStream tarsInputStream) {
        tarsInputStream.beginRead();
        // Each int read uses its current value as the default, so a missing tag keeps the prior
        // value.
        rank = tarsInputStream.readInt(rank, 0, false);
        type = tarsInputStream.readInt(type, 1, false);
        flag = tarsInputStream.readInt(flag, 2, false);
        // String reads are optional; a missing tag may yield null instead of "".
        code = tarsInputStream.readString(3, false);
        name = tarsInputStream.readString(4, false);
        value1 = tarsInputStream.readInt(value1, 5, false);
        value2 = tarsInputStream.readInt(value2, 6, false);
        // Read order follows tags 7 to 12 to mirror writeTo.
        extra1 = tarsInputStream.readString(7, false);
        extra2 = tarsInputStream.readString(8, false);
        extra3 = tarsInputStream.readString(9, false);
        extra4 = tarsInputStream.readString(10, false);
        extra5 = tarsInputStream.readString(11, false);
        extra6 = tarsInputStream.readString(12, false);
        extraFields = tarsInputStream.readExtraFields();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
