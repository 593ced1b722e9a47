/*
 * Wraps an array of KeyValueInfo at tag 1, leaving tag 0 unused; writeTo omits it when null, and
 * readFrom reads it back with a one-element sample array for the element type.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 键值信息列表
 */
public final class KeyValueInfoArray extends TafStruct {
    public KeyValueInfo[] items = null;

    /**
     * Built once in the static initializer; its single default KeyValueInfo is shared by all
     * instances.
     */
    static KeyValueInfo[] defaultItems;
    static {
        defaultItems = new KeyValueInfo[1];
        defaultItems[0] = new KeyValueInfo();
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(context);
        if(null != items) _os.write(items, 1);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
    	_is.beginStruct();
        items = _is.read(defaultItems, 1, false);
        context = _is.endStruct();
    }

    public KeyValueInfoArray() {
    }

    public KeyValueInfoArray(KeyValueInfo[] items) {
        this.items = items;
    }

	@Override
	public void display(StringBuilder builder, int level) {
	}
}
