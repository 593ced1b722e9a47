/*
 * Wraps a single market string at tag 0 for the request built by SshkApiFactory.newTop10Request.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * @Description: getSSHKStockTOP10 的请求参数
 */
public final class Top10Param extends TafStruct {
    public String market = "";

    public Top10Param() {
    }

    public Top10Param(String market) {
        this.market = market;
    }

    @Override
    public void writeTo(TafOutputStream tarsOutputStream) {
        tarsOutputStream.writeExtraFields(extraFields);
        // A null market writes no tagged field, so the struct then carries only what
        // writeExtraFields emits.
        if (null != market) {
            tarsOutputStream.writeString(market, 0);
        }
        tarsOutputStream.finish();
    }

    @Override
    public void readFrom(TafInputStream tarsInputStream) {
        tarsInputStream.beginRead();
        // beginRead first and readExtraFields last bracket the one tagged read, as in the other
        // structs here.
        market = tarsInputStream.readString(0, false);
        extraFields = tarsInputStream.readExtraFields();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
