package com.velrodor.taf.protocol2;

/**
 * An order with a level, two strings, a quantity, a status and an optional nested detail at tag 6.
 */
public final class OrderRequest extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int l) {
    }

    public OrderRequest() {
    }

    public OrderRequest(short level, String orderId, String orderRef, int quantity, int status, IndexQuote detail) {
        this.level = level;
        this.orderId = orderId;
        this.orderRef = orderRef;
        this.quantity = quantity;
        this.status = status;
        this.detail = detail;
    }

    public short level = 0;
    public String orderId = "";
    public String orderRef = "";
    public int quantity = 0;
    public int status = 0;
    public IndexQuote detail = null;

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream f) {
        f.writeExtraData(extraData);
        f.write(this.level, 1);
        // The strings at tags 2 and 3 are skipped when null, so a missing tag on the reading side
        // may mean the field was null.
        if (this.orderId != null) {
            f.writeString(this.orderId, 2);
        }
        if (this.orderRef != null) {
            f.writeString(this.orderRef, 3);
        }
        f.write(this.quantity, 4);
        f.write(this.status, 5);
        if (this.detail != null) {
            f.write(this.detail, 6);
        }
        f.writeEnd();
    }

    /**
     * A template used only to give readStruct the nested type. Sharing it means it must not be
     * altered.
     */
    static IndexQuote cache_orderDetail = new IndexQuote();

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream d) {
        d.startRead();
        // The read tags mirror writeTo from 1 to 6. Each is optional, so older messages without
        // detail still decode.
        this.level = d.read(this.level, 1, false);
        this.orderId = d.readString(2, false);
        this.orderRef = d.readString(3, false);
        this.quantity = d.read(this.quantity, 4, false);
        this.status = d.read(this.status, 5, false);
        this.detail = d.readStruct(cache_orderDetail, 6, false);
        extraData = d.readExtraData();
    }


}
