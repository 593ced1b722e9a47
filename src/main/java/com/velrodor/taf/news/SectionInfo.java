/*
 * Wraps one array of row structs as tag 0 of a TAF struct. writeTo emits the array only when it is
 * non-null. readFrom reads it with a one-element static sample array and keeps the value endStruct
 * returns for the next writeTo.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Reply of "themeList": one row per theme.
 */
public final class SectionInfo extends TafStruct {
    static StockDetailBundle2[] defaultRows = new StockDetailBundle2[]{new StockDetailBundle2()};

    public StockDetailBundle2[] rows = null;

    public SectionInfo() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.rows != null) {
            out.write(this.rows, 0);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.rows = in.read(defaultRows, 0, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
