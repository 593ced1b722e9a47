/*
 * One entry of RiseListResponse.items, holding ten values at tags 0 to 9: code, name, an int
 * market, then date, time, price, change, volume, amount and remark, all kept as strings. writeTo
 * and readFrom walk the fields in the same tag order, with extraFields written first and read
 * last.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SshkQuoteDetail extends TafStruct {
    public String code = "";
    public String name = "";
    /**
     * This is the only int field. RiseListParam sends market as a string, while this struct
     * carries it as an int.
     */
    public int market = 0;
    public String date = "";
    public String time = "";
    /**
     * price, change, volume and amount stay strings, so the caller must parse them before doing
     * any arithmetic.
     */
    public String price = "";
    public String change = "";
    public String volume = "";
    public String amount = "";
    public String remark = "";

    public SshkQuoteDetail() {
    }

    public SshkQuoteDetail(String code, String name, int market, String date, String time, String price, String change, String volume, String amount, String remark) {
        this.code = code;
        this.name = name;
        this.market = market;
        this.date = date;
        this.time = time;
        this.price = price;
        this.change = change;
        this.volume = volume;
        this.amount = amount;
        this.remark = remark;
    }

    @Override
    public void writeTo(TafOutputStream tarsOutputStream) {
        tarsOutputStream.writeExtraFields(extraFields);
        if (null != code) {
            tarsOutputStream.writeString(code, 0);
        }
        if (null != name) {
            tarsOutputStream.writeString(name, 1);
        }
        // market is written unconditionally, so a value of 0 still fills tag 2. Every string field
        // after it is skipped when null.
        tarsOutputStream.writeInt(market, 2);
        if (null != date) {
            tarsOutputStream.writeString(date, 3);
        }
        if (null != time) {
            tarsOutputStream.writeString(time, 4);
        }
        if (null != price) {
            tarsOutputStream.writeString(price, 5);
        }
        if (null != change) {
            tarsOutputStream.writeString(change, 6);
        }
        if (null != volume) {
            tarsOutputStream.writeString(volume, 7);
        }
        if (null != amount) {
            tarsOutputStream.writeString(amount, 8);
        }
        if (null != remark) {
            tarsOutputStream.writeString(remark, 9);
        }
        tarsOutputStream.finish();
    }

    @Override
    public void readFrom(TafInputStream tarsInputStream) {
        tarsInputStream.beginRead();
        // Each string read passes only its tag and false, while the int read also passes the
        // field's current value.
        code = tarsInputStream.readString(0, false);
        name = tarsInputStream.readString(1, false);
        market = tarsInputStream.readInt(market, 2, false);
        date = tarsInputStream.readString(3, false);
        time = tarsInputStream.readString(4, false);
        price = tarsInputStream.readString(5, false);
        change = tarsInputStream.readString(6, false);
        volume = tarsInputStream.readString(7, false);
        amount = tarsInputStream.readString(8, false);
        remark = tarsInputStream.readString(9, false);
        extraFields = tarsInputStream.readExtraFields();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
