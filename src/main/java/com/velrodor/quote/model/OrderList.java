/*
 * Carries a total count at tag 0 and an array of Order records at tag 1. The count is always
 * written, a null orders array is left out, and readFrom reads both tags back in the same order.
 */
package com.velrodor.quote.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class OrderList extends TafStruct {
    static Order[] orderTemplate;
    public int total;
    public Order[] orders;

    public OrderList() {
        this.total = 0;
        this.orders = null;
    }

    /**
     * total and orders are stored independently, and total need not equal orders.length.
     */
    public OrderList(int total, Order[] orders) {
        this.total = 0;
        this.orders = null;
        this.total = total;
        this.orders = orders;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.unknownFields);
        output.write(this.total, 0);
        if (this.orders != null) {
            output.write(this.orders, 1);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.total = input.read(this.total, 0, false);
        this.orders = input.read(orderTemplate, 1, false);
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    static {
        // Building the default Order here also initializes the Order class and its own templates.
        orderTemplate = new Order[1];
        orderTemplate[0] = new Order();
    }
}
