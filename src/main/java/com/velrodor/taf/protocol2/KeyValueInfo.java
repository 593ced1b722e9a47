/*
 * Encodes a short code, a name, a double price, three ints and an array of CodeValue at tags 0
 * through 6. The primitives are always written, while name and items are skipped on write when
 * null. readFrom reads the tags in ascending order between beginStruct and endStruct and stores
 * endStruct's result in context.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class KeyValueInfo extends TafStruct {
    public short code = 0;
    public String name = "";
    public double price = 0.0;
    public int count = 0;
    public int total = 0;
    public int flag = 0;
    public CodeValue[] items = null;

    /**
     * Static one-element array whose CodeValue element shows read the array's element type; every
     * instance shares it.
     */
    static CodeValue[] defaultItems;
    static {
        defaultItems = new CodeValue[1];
        defaultItems[0] = new CodeValue();
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(context);
        _os.write(code, 0);
        if(null != name) _os.writeString(name, 1);
        _os.write(price, 2);
        _os.write(count, 3);
        _os.write(total, 4);
        _os.write(flag, 5);
        if(null != items) _os.write(items, 6);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
    	_is.beginStruct();
        code = _is.read(code, 0, false);
        name = _is.readString(1, false);
        price = _is.read(price, 2, false);
        count = _is.read(count, 3, false);
        total = _is.read(total, 4, false);
        flag = _is.read(flag, 5, false);
        items = _is.read(defaultItems, 6, false);
        context = _is.endStruct();
    }

    public KeyValueInfo() {
    }

    /**
     * Keeps the caller's array reference without copying it, so later changes to that array show
     * up in the next writeTo.
     */
    public KeyValueInfo(short code, String name, double price, int count, int total, int flag, CodeValue[] items) {
        this.code = code;
        this.name = name;
        this.price = price;
        this.count = count;
        this.total = total;
        this.flag = flag;
        this.items = items;
    }

	@Override
	public void display(StringBuilder builder, int level) {
	}
}
