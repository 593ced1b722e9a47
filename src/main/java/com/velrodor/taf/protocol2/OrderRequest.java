/*
 * Carries an order request of a short level, two strings, two ints and a nested IndexQuote over
 * tags 1 to 6 of the TAF codec. writeTo and readFrom handle the tags in the same ascending order,
 * with extra data written first and read back last.
 */
package com.velrodor.taf.protocol2;

public final class OrderRequest extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int level) {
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
    /**
     * Starts null, so a default-built request writes no tag 6 until a detail is assigned.
     */
    public IndexQuote detail = null;

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.writeExtraData(extraData);
        out.write(this.level, 1);
        if (this.orderId != null) {
            out.writeString(this.orderId, 2);
        }
        if (this.orderRef != null) {
            out.writeString(this.orderRef, 3);
        }
        out.write(this.quantity, 4);
        out.write(this.status, 5);
        if (this.detail != null) {
            out.write(this.detail, 6);
        }
        out.writeEnd();
    }

    /**
     * Prototype handed to readStruct for tag 6; it is static, so all OrderRequest instances share
     * this one object.
     */
    static IndexQuote cache_orderDetail = new IndexQuote();

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.startRead();
        this.level = in.read(this.level, 1, false);
        this.orderId = in.readString(2, false);
        this.orderRef = in.readString(3, false);
        this.quantity = in.read(this.quantity, 4, false);
        this.status = in.read(this.status, 5, false);
        this.detail = in.readStruct(cache_orderDetail, 6, false);
        extraData = in.readExtraData();
    }


}
