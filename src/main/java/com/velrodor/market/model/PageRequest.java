/*
 * Request body for the getJjzlList call: a code at tag 0 and a page number at tag 1.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class PageRequest extends TafStruct {
    public String code = "";   // 代码
    public int pageNo = 0;     // 页码

    public PageRequest() {
    }

    public PageRequest(String code, int pageNo) {
        this.code = code;
        this.pageNo = pageNo;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.code != null) {
            out.writeString(this.code, 0);
        }
        // pageNo is written on every call, including when it is 0, the value a no-argument
        // PageRequest starts with.
        out.writeInt(this.pageNo, 1);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.code = in.readString(0, false);
        // The current pageNo is passed into readInt alongside tag 1.
        this.pageNo = in.readInt(this.pageNo, 1, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
