/*
 * One trade entry: a symbol, a timestamp, a quantity, a flag and a byte level at tags 0 to 4.
 * writeTo always writes all five. readFrom reads symbol and timestamp with the flag true and the
 * other three with it false.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class TradeRecord extends TafStruct {

    public String symbol;
    public long timestamp;
    public int quantity;
    public int flag;
    public byte level;

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(this.context);
        _os.writeString(this.symbol, 0);
        _os.write(this.timestamp, 1);
        _os.write(this.quantity, 2);
        _os.write(this.flag, 3);
        // level goes through writeByte to match the byte field, and readFrom passes the byte
        // field, so the byte overload of read is the one chosen.
        _os.writeByte(this.level, 4);
        _os.endStruct();
    }

    @Override
    public void display(StringBuilder _sb, int _level) {

    }

    public TradeRecord() {
        this.symbol = "";
        this.timestamp = 0L;
        this.quantity = 0;
        this.flag = 0;
        this.level = 0;
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        this.symbol = _is.readString(0, true);
        this.timestamp = _is.read(this.timestamp, 1, true);
        this.quantity = _is.read(this.quantity, 2, false);
        this.flag = _is.read(this.flag, 3, false);
        this.level = _is.read(this.level, 4, false);
        // The saved context returns to beginStruct on the next writeTo.
        this.context = _is.endStruct();
    }

    public TradeRecord(String symbol, long timestamp, int quantity, int flag, byte level) {
        this.symbol = symbol;
        this.timestamp = timestamp;
        this.quantity = quantity;
        this.flag = flag;
        this.level = level;
    }
}
