/*
 * Encodes eight fields at tags 0–7: an int kind, name and code strings, an int flag, desc and tag
 * strings, a nested SimpleRecord meta and a long timestamp. writeTo always writes kind, flag and
 * timestamp and skips any reference that is null. readFrom reads every tag as optional and takes
 * meta through readStruct with a shared static SimpleRecord prototype. Defaults are set in the
 * constructors rather than in the field declarations.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class TradeRecord extends TafStruct {

    static SimpleRecord defaultRecord;

    public int kind;

    public String name;

    public String code;

    public int flag;

    public String desc;

    public String tag;

    public SimpleRecord meta;

    public long timestamp;

    public TradeRecord() {
        this.kind = 0;
        this.name = "";
        this.code = "";
        this.flag = 0;
        this.desc = "";
        this.tag = "";
        this.meta = null;
        this.timestamp = 0L;
    }

    /**
     * Every field is first reset to the no-arg defaults and then overwritten by the arguments, so
     * the result holds exactly the arguments passed, nulls included.
     */
    public TradeRecord(int kind, String name, String code, int flag, String desc, String tag, SimpleRecord meta, long timestamp) {
        this.kind = 0;
        this.name = "";
        this.code = "";
        this.flag = 0;
        this.desc = "";
        this.tag = "";
        this.meta = null;
        this.timestamp = 0L;
        this.kind = kind;
        this.name = name;
        this.code = code;
        this.flag = flag;
        this.desc = desc;
        this.tag = tag;
        this.meta = meta;
        this.timestamp = timestamp;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(header);
        out.write(this.kind, 0);
        if (null != this.name) {
            out.writeString(this.name, 1);
        }

        if (null != this.code) {
            out.writeString(this.code, 2);
        }

        out.write(this.flag, 3);
        if (null != this.desc) {
            out.writeString(this.desc, 4);
        }

        if (null != this.tag) {
            out.writeString(this.tag, 5);
        }

        if (null != this.meta) {
            out.write(this.meta, 6);
        }

        // Because timestamp is a long, the long write overload is used, and readFrom passes
        // this.timestamp to get the long read.
        out.write(this.timestamp, 7);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.kind = in.read(this.kind, 0, false);
        this.name = in.readString(1, false);
        this.code = in.readString(2, false);
        this.flag = in.read(this.flag, 3, false);
        this.desc = in.readString(4, false);
        this.tag = in.readString(5, false);
        // meta is optional at this level, but SimpleRecord itself reads its tag 0 as required.
        this.meta = in.readStruct(defaultRecord, 6, false);
        this.timestamp = in.read(this.timestamp, 7, false);
        header = in.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    static {
        defaultRecord = new SimpleRecord();
    }
}
