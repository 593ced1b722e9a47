/*
 * Encodes one trade record of nine primitive fields at tags 1 to 9, so writeTo always emits every
 * tag and has no null checks. readFrom reads them back in the same order and keeps end's result in
 * context. BatchPayload carries arrays of this type.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class TradeRecord4 extends TafStruct {
    /**
     * side and orderType are shorts, and quantity and time are longs; each uses the matching
     * overload of write and read.
     */
    public short side = 0;
    public double price = 0;
    public long quantity = 0;
    public short orderType = 0;
    public int seq = 0;
    public int flags = 0;
    public double amount = 0;
    public long time = 0;
    public int status = 0;

    public TradeRecord4() {
    }

    public TradeRecord4(short side, double price, long quantity, short orderType, int seq, int flags, double amount, long time, int status) {
        this.side = side;
        this.price = price;
        this.quantity = quantity;
        this.orderType = orderType;
        this.seq = seq;
        this.flags = flags;
        this.amount = amount;
        this.time = time;
        this.status = status;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(context);
        _os.write(side, 1);
        _os.write(price, 2);
        _os.write(quantity, 3);
        _os.write(orderType, 4);
        _os.write(seq, 5);
        _os.write(flags, 6);
        _os.write(amount, 7);
        _os.write(time, 8);
        _os.write(status, 9);
        _os.end();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        // Reads pass the current field value, so a default TradeRecord4, such as the one in
        // BatchPayload's sample, starts every field at 0.
        side = _is.read(side, 1, false);
        price = _is.read(price, 2, false);
        quantity = _is.read(quantity, 3, false);
        orderType = _is.read(orderType, 4, false);
        seq = _is.read(seq, 5, false);
        flags = _is.read(flags, 6, false);
        amount = _is.read(amount, 7, false);
        time = _is.read(time, 8, false);
        status = _is.read(status, 9, false);
        context = _is.end();
    }

    @Override
    public void display(StringBuilder _ds, int _level) {

    }
}
