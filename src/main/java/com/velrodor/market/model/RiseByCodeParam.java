/*
 * Serialises a code, a day count and a market to the tagged stream and back. RiseByCodeRequest in
 * SshkApiFactory puts an instance into the outgoing packet under the key "req".
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * @Description: getSSHKStockRiseByCode 的请求参数
 */
public final class RiseByCodeParam extends TafStruct {
    public String code = "";
    public int days = 0;
    public String market = "";

    public RiseByCodeParam() {
    }

    public RiseByCodeParam(String code, int days, String market) {
        this.code = code;
        this.days = days;
        this.market = market;
    }

    @Override
    public void writeTo(TafOutputStream tarsOutputStream) {
        tarsOutputStream.writeExtraFields(extraFields);
        // A null code or market is skipped, so that tag is absent on the wire. days is always
        // written, even when it is 0.
        if (null != code) {
            tarsOutputStream.writeString(code, 0);
        }
        tarsOutputStream.writeInt(days, 1);
        if (null != market) {
            tarsOutputStream.writeString(market, 2);
        }
        tarsOutputStream.finish();
    }

    @Override
    public void readFrom(TafInputStream tarsInputStream) {
        tarsInputStream.beginRead();
        code = tarsInputStream.readString(0, false);
        // The day count passes its own current value to readInt, and that value is 0 on an
        // instance built with the no-argument constructor.
        days = tarsInputStream.readInt(days, 1, false);
        market = tarsInputStream.readString(2, false);
        extraFields = tarsInputStream.readExtraFields();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
