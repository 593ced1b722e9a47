/*
 * Wire struct wrapping an array of StockPoolReq at tag 0. StockPoolClient sends it as the argument
 * of the batchStockPool call.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 包含多个查询参数
 */
public final class StockPoolBatch extends TafStruct {

    public StockPoolReq[] pools = null;

    public StockPoolBatch() {
    }

    public StockPoolBatch(StockPoolReq[] pools) {
        this.pools = pools;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    static StockPoolReq[] defaultPools = new StockPoolReq[]{new StockPoolReq()};

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream is) {
        is.beginStruct();
        // Read with the flag set to true, and writeTo writes pools without a null check, unlike
        // the guarded optional fields in the other structs here.
        pools = is.read(defaultPools, 0, true);
        thisClassNameId = is.endStruct();
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream os) {
        os.beginStruct(thisClassNameId);
        os.write(pools, 0);
        os.endStruct();
    }
}
