/*
 * Minimal stock identity with a short market at tag 1, code at tag 2 and name at tag 3;
 * StockInfoList carries arrays of it.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

@SuppressWarnings("unused")
public final class StockItem extends TafStruct {
    public short market = 0;
    public String code = "";
    public String name = "";

    public StockItem() {}

    public StockItem(short market, String code, String name) {
        this.market = market;
        this.code = code;
        this.name = name;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(extraData);
        // market is a primitive and is always written. code and name are written only when
        // non-null, so a null in either drops its tag.
        oos.write(this.market, 1);
        if (this.code != null) {
            oos.writeString(this.code, 2);
        }
        if (this.name != null) {
            oos.writeString(this.name, 3);
        }

        oos.endStruct();
    }

    @Override
    public void readFrom(TafInputStream ios) {
        ios.beginStruct();

        // Tag 0 is unused in both directions.
        this.market = ios.read(market, 1, false);
        this.code = ios.readString(2, false);
        this.name = ios.readString(3, false);

        extraData = ios.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
