/*
 * Wraps one array of entries as tag 0 of a TAF struct. writeTo writes the array only when it is
 * non-null. readFrom reads it with a static one-element sample array and keeps endStruct's result
 * for the next writeTo.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Reply of "dxjlByDate": the pool entries.
 */
public final class DxjlByDateResponse extends TafStruct {
    static ParamEntry[] defaultPoolList = new ParamEntry[]{new ParamEntry()};

    /**
     * Null until set or read.
     */
    public ParamEntry[] poolList = null;

    public DxjlByDateResponse() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.poolList != null) {
            out.write(this.poolList, 0);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.poolList = in.read(defaultPoolList, 0, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
