/*
 * One entry of Top10ByCodeResponse.items, with thirteen fields at tags 0 to 12: the ints rank,
 * type and flag, the strings code and name, the ints value1 and value2, and six strings extra1 to
 * extra6. Its layout and tag numbers match Top10Item's, but the two are separate classes, so a
 * change to one is not picked up by the other.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class Top10ByCodeItem extends TafStruct {
    public int rank = 0;
    public int type = 0;
    public int flag = 0;
    public String code = "";
    public String name = "";
    /**
     * value1 and value2 are plain 32-bit ints, unlike the string-typed figures in SshkQuoteDetail.
     */
    public int value1 = 0;
    public int value2 = 0;
    public String extra1 = "";
    public String extra2 = "";
    public String extra3 = "";
    public String extra4 = "";
    public String extra5 = "";
    public String extra6 = "";

    public Top10ByCodeItem() {
    }

    public Top10ByCodeItem(int rank, int type, int flag, String code, String name, int value1, int value2, String extra1, String extra2, String extra3, String extra4, String extra5, String extra6) {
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
        tarsOutputStream.writeExtraFields(extraFields);
        // The five int fields are always written, even when 0, while each of the eight strings is
        // skipped when null. readFrom must read the same tags in the same order.
        tarsOutputStream.writeInt(rank, 0);
        tarsOutputStream.writeInt(type, 1);
        tarsOutputStream.writeInt(flag, 2);
        if (null != code) {
            tarsOutputStream.writeString(code, 3);
        }
        if (null != name) {
            tarsOutputStream.writeString(name, 4);
        }
        tarsOutputStream.writeInt(value1, 5);
        tarsOutputStream.writeInt(value2, 6);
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
        // Int reads pass the field's current value along with the tag, so on a freshly constructed
        // item each starts from 0.
        rank = tarsInputStream.readInt(rank, 0, false);
        type = tarsInputStream.readInt(type, 1, false);
        flag = tarsInputStream.readInt(flag, 2, false);
        code = tarsInputStream.readString(3, false);
        name = tarsInputStream.readString(4, false);
        value1 = tarsInputStream.readInt(value1, 5, false);
        value2 = tarsInputStream.readInt(value2, 6, false);
        extra1 = tarsInputStream.readString(7, false);
        extra2 = tarsInputStream.readString(8, false);
        extra3 = tarsInputStream.readString(9, false);
        extra4 = tarsInputStream.readString(10, false);
        extra5 = tarsInputStream.readString(11, false);
        extra6 = tarsInputStream.readString(12, false);
        // Read last, after tag 12, matching writeTo, which writes extraFields before tag 0.
        extraFields = tarsInputStream.readExtraFields();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
