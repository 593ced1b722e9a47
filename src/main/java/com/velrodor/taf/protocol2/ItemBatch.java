/*
 * Couples an int batch identifier at tag 1 with an array of TradeRecord2 at tag 2 for the TAF
 * codec, writing extra data first and reading it back after the fields.
 */
package com.velrodor.taf.protocol2;

public final class ItemBatch extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int level) {
    }

    public ItemBatch() {
    }

    public ItemBatch(int batchId, TradeRecord2[] trades) {
        this.batchId = batchId;
        this.trades = trades;
    }

    public int batchId = 0;
    public TradeRecord2[] trades = null;

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.writeExtraData(extraData);
        out.write(this.batchId, 1);
        if (this.trades != null) {
            out.write(this.trades, 2);
        }
        out.writeEnd();
    }

    /**
     * Shared one-element prototype filled by the static block below and passed to read for tag 2;
     * a null trades array is simply not written.
     */
    static TradeRecord2[] cache_trades = new TradeRecord2[1];

    static {
        cache_trades[0] = new TradeRecord2();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.startRead();
        this.batchId = in.read(this.batchId, 1, false);
        this.trades = in.read(cache_trades, 2, false);
        extraData = in.readExtraData();
    }


}
