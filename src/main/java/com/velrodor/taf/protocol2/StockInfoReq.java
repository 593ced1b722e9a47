/*
 * Request for getStockInfo: a ClientContext at tag 0, a code string at 1, a short market at 2, a
 * source string at 3 and int flags at 4. Null object fields are left off the wire, while market
 * and flags are always written.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

@SuppressWarnings("unused")
public final class StockInfoReq extends TafStruct {
    public ClientContext stock = null;
    public String code = "";
    /**
     * Starts at -1 rather than 0, so an instance built with the no-argument constructor sends -1
     * for tag 2 unless market is set.
     */
    public short market = -1;
    public String source = "";
    public int flags = 0;

    static ClientContext defaultStock = new ClientContext();

    public StockInfoReq() {}

    public StockInfoReq(ClientContext stock, String code, short market, String source, int flags) {
        this.stock = stock;
        this.code = code;
        this.market = market;
        this.source = source;
        this.flags = flags;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(extraData);
        if (this.stock != null) {
            oos.write(this.stock, 0);
        }
        if (this.code != null) {
            oos.writeString(this.code, 1);
        }

        oos.write(this.market, 2);
        if (this.source != null) {
            oos.writeString(this.source, 3);
        }

        oos.write(this.flags, 4);
        oos.endStruct();
    }

    static int structId = 0;

    @Override
    public void readFrom(TafInputStream ios) {
        ios.beginStruct();

        // Reads mirror the write order. code and source come back through readString, which takes
        // no current value.
        this.stock = ios.readStruct(defaultStock, 0, false);
        this.code = ios.readString(1, false);
        this.market = ios.read(market, 2, false);
        this.source = ios.readString(3, false);
        this.flags = ios.read(flags, 4, false);

        extraData = ios.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
