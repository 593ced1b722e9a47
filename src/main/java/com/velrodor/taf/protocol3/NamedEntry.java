/*
 * Serializes a StockInfo owner, an int version and two strings as tags 0 to 3. The owner and
 * version are written unconditionally and read with true, while title and note are dropped when
 * null and read with false. The static defaultOwner instance is handed to readStruct for tag 0 on
 * every read.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class NamedEntry extends TafStruct {

  static StockInfo defaultOwner;

    public StockInfo owner;
    public int version;
    public String title;
    public String note;

    /**
     * owner starts null while the strings start empty, so a fresh entry passes a null owner for
     * tag 0 and writes tags 1 to 3.
     */
    public NamedEntry() {
        this.owner = null;
        this.version = 0;
        this.title = "";
        this.note = "";
    }

    public NamedEntry(StockInfo owner, int version, String title, String note) {
        this.owner = null;
        this.version = 0;
        this.title = "";
        this.note = "";
        this.owner = owner;
        this.version = version;
        this.title = title;
        this.note = note;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(extra);
        output.write(owner, 0);
        output.write(version, 1);
        if(title != null) {
            output.writeString(title, 2);
        }
        if(note != null) {
            output.writeString(note, 3);
        }
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        // The result of readStruct replaces owner entirely; version passes its current value in.
        owner = input.readStruct(defaultOwner, 0, true);
        version = input.read(version, 1, true);
        title = input.readString(2, false);
        note = input.readString(3, false);
        extra = input.end();
    }

    @Override
    public void display(StringBuilder builder, int indent) {

    }

    static {
        defaultOwner = new StockInfo();
    }
}
