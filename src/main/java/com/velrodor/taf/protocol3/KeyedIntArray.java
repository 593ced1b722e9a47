/*
 * Holds a string key, a count, an int array and a type as a four-tag struct. Key and count sit at
 * tags 0 and 1 and are read with the flag true. Values and type sit at tags 2 and 3 and are read
 * with it false, and writeTo skips tag 2 when values is null.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 带key的int数组对象
 */
public final class KeyedIntArray extends TafStruct {
    public String key;
    /**
     * Kept apart from values.length; neither writeTo nor readFrom checks that the two agree.
     */
    public int count;
    public int[] values;
    public int type;

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(this.context);
        _os.writeString(this.key, 0);
        _os.write(this.count, 1);
        if (this.values != null) {
            _os.write(this.values, 2);
        }
        _os.write(this.type, 3);
        _os.endStruct();
    }

    @Override
    public void display(StringBuilder _sb, int _level) {

    }

    public KeyedIntArray() {
        this.key = "";
        this.count = 0;
        this.values = null;
        this.type = 0;
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        this.key = _is.readString(0, true);
        this.count = _is.read(this.count, 1, true);
        // The element type comes from the shared defaultInts template rather than from the current
        // values, which may be null.
        this.values = (_is.read(defaultInts, 2, false));
        this.type = _is.read(this.type, 3, false);
        this.context = _is.endStruct();
    }

    public KeyedIntArray(String key, int count, int[] values, int type) {
        this.key = key;
        this.count = count;
        this.values = values;
        this.type = type;
    }

    // 读取数组时用作元素类型的模板
    static int[] defaultInts = new int[1];

    static {
        defaultInts[0] = 0;
    }
}
