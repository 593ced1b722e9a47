/*
 * Records one order as four ints, a symbol string, a short status and a note string under tags 1
 * to 7. Every read uses false as its flag. writeTo writes the ints and status unconditionally,
 * while the two strings are written only when not null.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class OrderInfo extends TafStruct {
    /**
     * 订单ID
     */
    public int orderId = 0;
    /**
     * 账户ID
     */
    public int accountId = 0;
    /**
     * 买单or卖单
     */
    public int side = 0;
    /**
     * 数量
     */
    public int quantity = 0;
    /**
     * 代码
     */
    public String symbol = "";
    /**
     * 状态码
     */
    public short status = 0;
    /**
     * 备注信息
     */
    public String note = "";

    public OrderInfo() {
    }

    public OrderInfo(int orderId, int accountId, int side, int quantity, String symbol, short status,
            String note) {
        this.orderId = orderId;
        this.accountId = accountId;
        this.side = side;
        this.quantity = quantity;
        this.symbol = symbol;
        this.status = status;
        this.note = note;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startRead();
        orderId = input.read(orderId, 1, false);
        accountId = input.read(accountId, 2, false);
        side = input.read(side, 3, false);
        quantity = input.read(quantity, 4, false);
        // Strings are read with readString, which takes only the tag and flag, not the current
        // field value that the numeric reads pass.
        symbol = input.readString(5, false);
        status = input.read(status, 6, false);
        note = input.readString(7, false);
        extension = input.readExtension();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.writeExtension(extension);
        // Tags 1 to 7 here must stay in step with readFrom, one tag per field.
        output.write(orderId, 1);
        output.write(accountId, 2);
        output.write(side, 3);
        output.write(quantity, 4);
        if (symbol != null) {
            output.writeString(symbol, 5);
        }
        // status is a short and goes through the same write overload as the ints.
        output.write(status, 6);
        if (note != null) {
            output.writeString(note, 7);
        }
        output.endWrite();
    }
}
