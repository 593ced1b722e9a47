/*
 * Carries a market and a date as strings at tags 0 and 1. RiseListRequest in SshkApiFactory sends
 * an instance under the packet key "req".
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * @Description: getSSHKStockRiseList 的请求参数
 */
public final class RiseListParam extends TafStruct {
    public String market = "";
    public String date = "";

    public RiseListParam() {
    }

    public RiseListParam(String market, String date) {
        this.market = market;
        this.date = date;
    }

    @Override
    public void writeTo(TafOutputStream tarsOutputStream) {
        tarsOutputStream.writeExtraFields(extraFields);
        // Both fields are optional on the wire: a null market or date is omitted. readFrom must
        // keep the same tag numbers to read them back.
        if (null != market) {
            tarsOutputStream.writeString(market, 0);
        }
        if (null != date) {
            tarsOutputStream.writeString(date, 1);
        }
        tarsOutputStream.finish();
    }

    @Override
    public void readFrom(TafInputStream tarsInputStream) {
        // beginRead comes before any field read and readExtraFields after the last one, mirroring
        // writeTo, which writes extraFields first.
        tarsInputStream.beginRead();
        market = tarsInputStream.readString(0, false);
        date = tarsInputStream.readString(1, false);
        extraFields = tarsInputStream.readExtraFields();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
