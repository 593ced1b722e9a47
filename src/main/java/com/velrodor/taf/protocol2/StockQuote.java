/*
 * Quote snapshot of thirteen fields at tags 1 to 13: market, code and name, five float prices, a
 * short status, date and time strings, and two change figures. writeTo writes each primitive every
 * time but skips any of the four strings that is null. readFrom reads the tags back in ascending
 * order and keeps endStruct's result in extraData. RankTopList holds arrays of these.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

@SuppressWarnings("unused")
public final class StockQuote extends TafStruct {
    public short market = 0;
    public String code = "";
    public String name = "";
    public float price = 0f;
    public float open = 0f;
    public float high = 0f;
    public float low = 0f;
    public float close = 0f;
    public short status = 0;
    public String date = "";
    public String time = "";
    public float change = 0f;
    public float changePercent = 0f;

    public StockQuote() {}

    /**
     * Arguments follow the same order as the fields and their tags, so argument position n maps to
     * tag n; for example, close is argument 8 and tag 8.
     */
    public StockQuote(short market, String code, String name, float price, float open, float high, float low, float close, short status, String date, String time, float change, float changePercent) {
        this.market = market;
        this.code = code;
        this.name = name;
        this.price = price;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.status = status;
        this.date = date;
        this.time = time;
        this.change = change;
        this.changePercent = changePercent;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(extraData);
        oos.write(this.market, 1);
        if (this.code != null) {
            oos.writeString(this.code, 2);
        }
        if (this.name != null) {
            oos.writeString(this.name, 3);
        }

        oos.write(this.price, 4);
        oos.write(this.open, 5);
        oos.write(this.high, 6);
        oos.write(this.low, 7);
        oos.write(this.close, 8);
        // status is a short passed to the overloaded write, whereas RankTopList's byte status goes
        // through writeByte.
        oos.write(this.status, 9);
        if (this.date != null) {
            oos.writeString(this.date, 10);
        }
        if (this.time != null) {
            oos.writeString(this.time, 11);
        }

        oos.write(this.change, 12);
        oos.write(this.changePercent, 13);
        oos.endStruct();
    }

    @Override
    public void readFrom(TafInputStream ios) {
        ios.beginStruct();

        this.market = ios.read(market, 1, false);
        this.code = ios.readString(2, false);
        this.name = ios.readString(3, false);
        this.price = ios.read(price, 4, false);
        this.open = ios.read(open, 5, false);
        this.high = ios.read(high, 6, false);
        this.low = ios.read(low, 7, false);
        this.close = ios.read(close, 8, false);
        this.status = ios.read(status, 9, false);
        // date and time come back as strings via readString, with no current value passed in.
        this.date = ios.readString(10, false);
        this.time = ios.readString(11, false);
        this.change = ios.read(change, 12, false);
        this.changePercent = ios.read(changePercent, 13, false);

        extraData = ios.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
