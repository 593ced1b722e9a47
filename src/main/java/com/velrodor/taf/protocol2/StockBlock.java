/*
 * Combines an ItemData at tag 0, an int code at tag 1 and a message string at tag 2, written and
 * read in that tag order.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class StockBlock extends TafStruct {
    /**
     * Passed to readStruct for tag 0, one instance for the class.
     */
    static ItemData template = new ItemData();
    static int instanceCount = 0;

    public ItemData item = null;
    public int code = 0;
    public String message = "";

    public StockBlock () {
    }

    public StockBlock (ItemData item, int code, String message) {
        this.item = item;
        this.code = code;
        this.message = message;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.writeExtraFields(this.extraFields);
        // Item and message are each skipped when null, so their tags are then absent from the
        // output; code is always written between them.
        if (this.item != null) {
            writer.write(this.item, 0);
        }
        writer.write(this.code, 1);
        if (this.message != null) {
            writer.writeString(this.message, 2);
        }
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        this.item = reader.readStruct(template, 0, false);
        this.code = reader.read(this.code, 1, false);
        this.message = reader.readString(2, false);
        this.extraFields = reader.readExtraFields();
    }

    @Override
    public void display(StringBuilder output, int level) {
    }
}
