/*
 * Serializes an order record of a short level, an order id, a long time, two code strings and an
 * int count, under tags 1 to 6. writeTo writes the three numbers always and each string only when
 * non-null; readFrom reads the same tags in ascending order, then collects extra data.
 */
package com.velrodor.taf.protocol2;

public final class OrderRecord extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int level) {
    }

    public OrderRecord() {
    }

    /**
     * Strings are stored as given, so passing null here makes writeTo skip that tag.
     */
    public OrderRecord(short level, String orderId, long orderTime, String brokerCode, String clientCode, int orderCount) {
        this.level = level;
        this.orderId = orderId;
        this.orderTime = orderTime;
        this.brokerCode = brokerCode;
        this.clientCode = clientCode;
        this.orderCount = orderCount;
    }

    public short level = 0;
    public String orderId = "";
    public long orderTime = 0L;
    public String brokerCode = "";
    public String clientCode = "";
    public int orderCount = 0;

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.writeExtraData(extraData);
        out.write(this.level, 1);
        if (this.orderId != null) {
            out.writeString(this.orderId, 2);
        }
        out.write(this.orderTime, 3);
        if (this.brokerCode != null) {
            out.writeString(this.brokerCode, 4);
        }
        if (this.clientCode != null) {
            out.writeString(this.clientCode, 5);
        }
        out.write(this.orderCount, 6);
        out.writeEnd();
    }

    static int cache_orderCount;

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        // Numeric reads pass the field's current value along with the tag; string reads take only
        // the tag, so each string field ends up as whatever readString returns.
        in.startRead();
        this.level = in.read(this.level, 1, false);
        this.orderId = in.readString(2, false);
        this.orderTime = in.read(this.orderTime, 3, false);
        this.brokerCode = in.readString(4, false);
        this.clientCode = in.readString(5, false);
        this.orderCount = in.read(this.orderCount, 6, false);
        extraData = in.readExtraData();
    }


}
