/*
 * Wire struct wrapping an array of StockPoolItem at tag 0. StockPoolClient decodes it from stRsp
 * in the batchStockPool reply.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 包含多个结果数据
 */
public final class StockPoolBatchResult extends TafStruct {

    public StockPoolItem[] pools = null;

    public StockPoolBatchResult() {
    }

    public StockPoolBatchResult(StockPoolItem[] pools) {
        this.pools = pools;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    static StockPoolItem[] defaultPools = new StockPoolItem[]{new StockPoolItem()};

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream is) {
        is.beginStruct();
        pools = is.read(defaultPools, 0, false);
        thisClassNameId = is.endStruct();
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream os) {
        os.beginStruct(thisClassNameId);
        // When pools is null, nothing is written between beginStruct and endStruct; readFrom reads
        // tag 0 with the false flag.
        if (pools != null) {
            os.write(pools, 0);
        }
        os.endStruct();
    }
}
