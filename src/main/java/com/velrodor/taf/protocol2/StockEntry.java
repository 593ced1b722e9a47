/*
 * Stock entry struct with code and name strings at tags 1 and 2, market and type ints at tags 3
 * and 4, and a raw byte array at tag 5. writeTo skips null strings or data. readFrom reads the
 * strings without a default argument and the bytes against a shared template. EntryMap stores
 * these as map values.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

@SuppressWarnings("unused")
public final class StockEntry extends TafStruct {
    public String code = "";
    public String name = "";
    public int market = 0;
    public int type = 0;
    public byte[] data = null;

    /**
     * One-byte zero array given to read for tag 5. It is shared across instances and must not be
     * changed.
     */
    static byte[] defaultData = new byte[1];

    static {
        defaultData[0] = 0;
    }

    public StockEntry() {}

    public StockEntry(String code, String name, int market, int type, byte[] data) {
        this.code = code;
        this.name = name;
        this.market = market;
        this.type = type;
        this.data = data;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(extraData);
        if (this.code != null) {
            oos.writeString(this.code, 1);
        }
        if (this.name != null) {
            oos.writeString(this.name, 2);
        }

        oos.write(this.market, 3);
        oos.write(this.type, 4);
        if (this.data != null) {
            oos.write(this.data, 5);
        }

        oos.endStruct();
    }

    @Override
    public void readFrom(TafInputStream ios) {
        ios.beginStruct();

        this.code = ios.readString(1, false);
        this.name = ios.readString(2, false);
        this.market = ios.read(market, 3, false);
        this.type = ios.read(type, 4, false);
        this.data = ios.read(defaultData, 5, false);

        extraData = ios.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
