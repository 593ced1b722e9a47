/*
 * Pairs a status code with an array of trade records at tags 0 and 1, both read with the flag
 * false; writeTo skips tag 1 when items is null.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.protocol4.TradeRecord;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class TradeRecordListResponse extends TafStruct {

    public int code;
    /**
     * The element type is the TradeRecord imported from protocol4, not the same-named class in
     * this package, and defaultItems uses that same type.
     */
    public TradeRecord[] items;

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(this.context);
        _os.write(this.code, 0);
        if (this.items != null) {
            _os.write(this.items, 1);
        }
        _os.endStruct();
    }

    @Override
    public void display(StringBuilder _sb, int _level) {

    }

    public TradeRecordListResponse() {
        this.code = 0;
        this.items = null;
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        // Unlike CodeMessage and TradeBatch, code is read here with the flag false.
        this.code = _is.read(this.code, 0, false);
        this.items = (_is.read(defaultItems, 1, false));
        this.context = _is.endStruct();
    }

    public TradeRecordListResponse(int code, TradeRecord[] items) {
        this.code = code;
        this.items = items;
    }

    // 读取数组时用作元素类型的模板
    static TradeRecord[] defaultItems;

    static {
        defaultItems = new TradeRecord[1];
        defaultItems[0] = new TradeRecord();
    }

}
