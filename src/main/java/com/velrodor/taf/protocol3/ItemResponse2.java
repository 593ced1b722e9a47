/*
 * Carries an int code at tag 0, an array of GeoItem at tag 1 and an optional message string at tag
 * 2. Code and items are always written and are read with the flag true. message is skipped when
 * null and is read with false.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ItemResponse2 extends TafStruct {
    static GeoItem[] defaultItems;
    public int code;
    public GeoItem[] items;
    public String message;

    public ItemResponse2() {
        this.code = 0;
        this.items = null;
        this.message = "";
    }

    public ItemResponse2(int code, GeoItem[] items, String message) {
        this.code = 0;
        this.items = null;
        this.message = "";
        this.code = code;
        this.items = items;
        this.message = message;
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.structState);
        out.write(this.code, 0);
        // items has no null guard, unlike message below.
        out.write(this.items, 1);
        String message = this.message;
        if (message != null) {
            out.writeString(message, 2);
        }
        out.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.code = in.read(this.code, 0, true);
        this.items = in.read(defaultItems, 1, true);
        this.message = in.readString(2, false);
        this.structState = in.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void display(StringBuilder sb, int level) {
    }

    static {
        // The sample array holds one GeoItem; creating it runs GeoItem's static block, which
        // builds its own StockInfo sample.
        defaultItems = new GeoItem[1];
        defaultItems[0] = new GeoItem();
    }
}
