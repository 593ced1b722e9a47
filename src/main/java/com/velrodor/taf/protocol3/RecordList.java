/*
 * Wraps an array of KeyedIntArray structs as a one-tag struct at tag 0, read with the flag true.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * KeyedIntArray数组对象
 */
public final class RecordList extends TafStruct {
    public KeyedIntArray[] records;

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(this.context);
        _os.write(this.records, 0);
        _os.endStruct();
    }

    @Override
    public void display(StringBuilder _sb, int _level) {
    }

    public RecordList() {
        this.records = null;
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        // The array's element type is given by defaultRecords, whose single entry is a
        // KeyedIntArray built once in the static block.
        this.records = (_is.read(defaultRecords, 0, true));
        // The saved context is handed to beginStruct on the next writeTo.
        this.context = _is.endStruct();
    }

    public RecordList(KeyedIntArray[] records) {
        this.records = records;
    }

    // 读取数组时用作元素类型的模板
    static KeyedIntArray[] defaultRecords = new KeyedIntArray[1];

    static {
        defaultRecords[0] = new KeyedIntArray();
    }
}
