/*
 * Encodes a batch of TradeRecord4 entries along with a type and a total. writeTo emits batchType
 * at tag 1, records at tag 2 when it is non-null, and total at tag 3, all between begin and end.
 * readFrom reads the same tags back and keeps end's result in context, which the next begin
 * receives.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class BatchPayload extends TafStruct {
    /**
     * One-element sample array, filled in the static block, that read receives for tag 2 in place
     * of a current value.
     */
    static TradeRecord4[] cache_records;

    public byte batchType = 0;
    public TradeRecord4[] records = null;
    public int total = 0;

    public BatchPayload() {
    }

    public BatchPayload(byte batchType, TradeRecord4[] records, int total) {
        this.batchType = batchType;
        this.records = records;
        this.total = total;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(context);
        _os.writeByte(batchType, 1);
        // A null records array leaves tag 2 out.
        if (records != null) {
            _os.write(records, 2);
        }
        _os.write(total, 3);
        _os.end();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        batchType = _is.read(batchType, 1, false);
        records = _is.read(cache_records, 2, false);
        total = _is.read(total, 3, false);
        context = _is.end();
    }

    @Override
    public void display(StringBuilder _ds, int _level) {

    }

    static {
        cache_records = new TradeRecord4[1];
        cache_records[0] = new TradeRecord4();
    }
}
