/*
 * Request struct that pairs a ClientContext with a change range and a float threshold, encoded
 * under tags 0 to 3. writeTo skips tag 0 when stock is null. readFrom reads the same tags in the
 * same order and stores whatever endStruct returns into extraData for the next write.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

@SuppressWarnings("unused")
public final class FilterStocksByChgReq extends TafStruct {
    public ClientContext stock = null;
    public long minChg = 0L;
    public long maxChg = 0L;
    public float threshold = 0f;

    static ClientContext defaultStock = new ClientContext();

    public FilterStocksByChgReq() {}

    public FilterStocksByChgReq(ClientContext stock, long minChg, long maxChg, float threshold) {
        this.stock = stock;
        this.minChg = minChg;
        this.maxChg = maxChg;
        this.threshold = threshold;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(extraData);
        // A null stock leaves tag 0 out. The long and float fields are always written, so a
        // default 0 still appears on the wire.
        if (this.stock != null) {
            oos.write(this.stock, 0);
        }

        oos.write(this.minChg, 1);
        oos.write(this.maxChg, 2);
        oos.write(this.threshold, 3);
        oos.endStruct();
    }

    @Override
    public void readFrom(TafInputStream ios) {
        ios.beginStruct();

        this.stock = ios.readStruct(defaultStock, 0, false);
        this.minChg = ios.read(minChg, 1, false);
        this.maxChg = ios.read(maxChg, 2, false);
        this.threshold = ios.read(threshold, 3, false);

        extraData = ios.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
