/*
 * Encodes one stock as a code and a name under tags 1 and 2. Both are read with the flag true and
 * written without a null check, and the decoder's struct context from readFrom is reused by the
 * following writeTo.
 */
package com.velrodor.subscribe;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class StockItem extends TafStruct {
    public short code = 0;
    public String name = "";

    public StockItem() {
    }

    public StockItem(short code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.code = input.read(this.code, 1, true);
        this.name = input.readString(2, true);
        this.streamContext = input.endStruct();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.streamContext);
        // Tags start at 1 here, not 0, and must match the ones readFrom uses.
        output.write(this.code, 1);
        output.writeString(this.name, 2);
        output.endStruct();
    }
}
