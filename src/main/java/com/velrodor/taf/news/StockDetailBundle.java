/*
 * Pairs a StockDetail at tag 0 with a StockInfo at tag 1 as nested structs. Either one is left out
 * of the output when null. readFrom reads each tag through readStruct, using a shared static
 * instance as the template.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class StockDetailBundle extends TafStruct {
    /**
     * Static templates shared by every bundle. They are created when the class loads and must not
     * be changed.
     */
    static StockDetail defaultDetail = new StockDetail();
    static StockInfo defaultInfo = new StockInfo();
    public StockDetail detail = null;
    public StockInfo info = null;

    public StockDetailBundle() {
    }

    public StockDetailBundle(StockDetail detail, StockInfo info) {
        this.detail = detail;
        this.info = info;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.startStruct(unknownFields);
        if (detail != null) {
            output.write(detail, 0);
        }
        if (info != null) {
            output.write(info, 1);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startStruct();
        this.detail = input.readStruct(defaultDetail, 0, false);
        this.info = input.readStruct(defaultInfo, 1, false);
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }
}
