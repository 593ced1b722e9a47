/*
 * Carries a byte kind and an array of TradeRecord4 entries. writeTo encodes them under tags 1 and
 * 2, and readFrom decodes the same tags. extraData is passed to begin on write and refilled from
 * end on read.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ByteItemList extends TafStruct {
    /**
     * Shared by all instances. Its one-element array is the argument that readFrom hands to read
     * for tag 2.
     */
    static TradeRecord4[] defaultItems = new TradeRecord4[1];

    static {
        defaultItems[0] = new TradeRecord4();
    }

    public byte kind = 0;
    public TradeRecord4[] items = null;

    public ByteItemList() {}

    public ByteItemList(byte kind, TradeRecord4[] items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(this.extraData);
        oos.writeByte(this.kind, 1);
        if (this.items != null) {
            oos.write(this.items, 2);
        }
        oos.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        this.kind = ois.read(this.kind, 1, false);
        this.items = ois.read(defaultItems, 2, false);
        this.extraData = ois.end();
    }
}
