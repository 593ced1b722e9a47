/*
 * One group in a FundGroupRsp: code, name, category and remark strings at tags 0 to 3, plus an
 * array of FundNote at tag 4. This nests two levels of arrays, since FundGroupRsp holds
 * FundSection[] and each section holds FundNote[].
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class FundSection extends TafStruct {
    /**
     * A one-element array filled with an empty FundNote in the static block; readFrom passes it to
     * readArray for tag 4.
     */
    static FundNote[] defaultNotes = new FundNote[1];
    public String code = "";         // 代码
    public String name = "";         // 名称
    public String category = "";     // 类别
    public String remark = "";       // 备注
    public FundNote[] notes = null;  // 笔记

    static {
        defaultNotes[0] = new FundNote();
    }

    public FundSection() {
    }

    public FundSection(String code, String name, String category, String remark, FundNote[] notes) {
        this.code = code;
        this.name = name;
        this.category = category;
        this.remark = remark;
        this.notes = notes;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.code != null) {
            out.writeString(this.code, 0);
        }
        if (this.name != null) {
            out.writeString(this.name, 1);
        }
        if (this.category != null) {
            out.writeString(this.category, 2);
        }
        if (this.remark != null) {
            out.writeString(this.remark, 3);
        }
        // notes starts null, so a section built with the no-argument constructor writes only tags
        // 0 to 3.
        if (this.notes != null) {
            out.writeArray(this.notes, 4);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.code = in.readString(0, false);
        this.name = in.readString(1, false);
        this.category = in.readString(2, false);
        this.remark = in.readString(3, false);
        // The array read for tag 4 replaces whatever notes held before.
        this.notes = in.readArray(defaultNotes, 4, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
