/*
 * Encodes ten fields at tags 0–9: code, name and market strings, an int type, a desc string, int
 * status and level, a tag string, a boolean enabled and a remark string. writeTo always writes the
 * three ints and the boolean and skips any string that is null. readFrom reads every tag as
 * optional. BulkQueryRequest carries arrays of this struct at its tag 0.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class StockInfo extends TafStruct {

    public String code = "";

    public String name = "";

    public String market = "";

    public int type = 0;

    public String desc = "";

    public int status = 0;

    public int level = 0;

    public String tag = "";

    /**
     * The only field that defaults to true, so a no-arg instance writes true at tag 8.
     */
    public boolean enabled = true;

    public String remark = "";

    public StockInfo() {
    }

    public StockInfo(String code, String name, String market, int type, String desc, int status, int level, String tag, boolean enabled, String remark) {
        this.code = code;
        this.name = name;
        this.market = market;
        this.type = type;
        this.desc = desc;
        this.status = status;
        this.level = level;
        this.tag = tag;
        this.enabled = enabled;
        this.remark = remark;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        // Every string is optional on write, so a struct whose strings are all null carries only
        // tags 3, 5, 6 and 8.
        out.beginStruct(header);
        if (this.code != null) {
            out.writeString(this.code, 0);
        }
        if (this.name != null) {
            out.writeString(this.name, 1);
        }
        if (this.market != null) {
            out.writeString(this.market, 2);
        }
        out.write(this.type, 3);
        if (this.desc != null) {
            out.writeString(this.desc, 4);
        }
        out.write(this.status, 5);
        out.write(this.level, 6);
        if (this.tag != null) {
            out.writeString(this.tag, 7);
        }
        // Passing a boolean selects the boolean write overload, and readFrom passes this.enabled
        // to pick the matching read.
        out.write(this.enabled, 8);
        if (this.remark != null) {
            out.writeString(this.remark, 9);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.code = in.readString(0, false);
        this.name = in.readString(1, false);
        this.market = in.readString(2, false);
        this.type = in.read(this.type, 3, false);
        this.desc = in.readString(4, false);
        this.status = in.read(this.status, 5, false);
        this.level = in.read(this.level, 6, false);
        this.tag = in.readString(7, false);
        this.enabled = in.read(this.enabled, 8, false);
        this.remark = in.readString(9, false);
        header = in.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }
}
