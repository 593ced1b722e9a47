/*
 * Wraps an array of StockDetail entries under tag 1. writeTo omits the array when it is null, and
 * readFrom reads the tag back between readStart and readEnd.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 股票聚合信息列表
 */
public final class StockDetailList extends TafStruct {

    /**
     * 股票聚合信息
     */
    public StockDetail[] details = null;

    /**
     * Shared placeholder with one empty StockDetail, given to the stream in readFrom instead of
     * the current details.
     */
    static StockDetail[] defaultDetails = new StockDetail[1];

    static {
        defaultDetails[0] = new StockDetail();
    }

    public StockDetailList() {
    }

    public StockDetailList(StockDetail[] details) {
        this.details = details;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeStart(type);
        if (details != null) {
            os.write(details, 1);
        }
        os.writeEnd();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.readStart();
        details = is.read(defaultDetails, 1, false);
        type = is.readEnd();
    }

    @Override
    public void display(StringBuilder builder, int level) {

    }
}
