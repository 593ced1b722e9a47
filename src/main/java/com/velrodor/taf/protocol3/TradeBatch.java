/*
 * Groups a status code, an array of TradeRecord structs, a timestamp, a count and a message into a
 * five-tag struct. Only code at tag 0 is read with the flag true. Tags 1 to 4 are read with it
 * false, and writeTo omits records and message when they are null.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class TradeBatch extends TafStruct {

    public int code;
    public TradeRecord[] records;
    public long timestamp;
    /**
     * Separate from records.length; nothing here keeps the two in step.
     */
    public int count;
    public String message;

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(this.context);
        _os.write(this.code, 0);
        if (this.records != null) {
            _os.write(this.records, 1);
        }
        _os.write(this.timestamp, 2);
        _os.write(this.count, 3);
        if (this.message != null) {
            _os.writeString(this.message, 4);
        }
        _os.endStruct();
    }

    // 读取数组时用作元素类型的模板
    static TradeRecord[] defaultRecords = new TradeRecord[1];

    static {
        // The template element is this package's TradeRecord, so records is read as that type.
        defaultRecords[0] = new TradeRecord();
    }

    @Override
    public void display(StringBuilder _sb, int _level) {

    }

    public TradeBatch() {
        this.code = 0;
        this.records = null;
        this.timestamp = 0L;
        this.count = 0;
        // message starts empty rather than null, so writeTo emits tag 4 unless a caller nulls it,
        // while records starts null and is skipped.
        this.message = "";
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        this.code = _is.read(this.code, 0, true);
        this.records = (_is.read(defaultRecords, 1, false));
        this.timestamp = _is.read(this.timestamp, 2, false);
        this.count = _is.read(this.count, 3, false);
        this.message = _is.readString(4, false);
        this.context = _is.endStruct();
    }

    public TradeBatch(int code, TradeRecord[] records, long timestamp, int count, String message) {
        this.code = code;
        this.records = records;
        this.timestamp = timestamp;
        this.count = count;
        this.message = message;
    }
}
