/*
 * Bundles two arrays, OrderRequest under tag 1 and IndexedItem under tag 2, for the TAF codec.
 * Each is written only when non-null, and readFrom reads them in the same order using a static
 * one-element prototype array per tag.
 */
package com.velrodor.taf.protocol2;

public final class OrderRequestList extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int level) {
    }

    public OrderRequestList() {
    }

    public OrderRequestList(OrderRequest[] orders, IndexedItem[] batches) {
        this.orders = orders;
        this.batches = batches;
    }

    public OrderRequest[] orders = null;
    public IndexedItem[] batches = null;

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.writeExtraData(extraData);
        if (this.orders != null) {
            out.write(this.orders, 1);
        }
        if (this.batches != null) {
            out.write(this.batches, 2);
        }
        out.writeEnd();
    }

    /**
     * Built once when the class loads; the static block below places a default OrderRequest in its
     * only slot.
     */
    static OrderRequest[] cache_orderRequestList = new OrderRequest[1];

    static {
        OrderRequest item = new OrderRequest();
        cache_orderRequestList[0] = item;
    }

    static IndexedItem[] cache_orderBatchList = new IndexedItem[1];

    static {
        IndexedItem item = new IndexedItem();
        cache_orderBatchList[0] = item;
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.startRead();
        // The two reads stay in ascending tag order, matching writeTo.
        this.orders = in.read(cache_orderRequestList, 1, false);
        this.batches = in.read(cache_orderBatchList, 2, false);
        extraData = in.readExtraData();
    }


}
