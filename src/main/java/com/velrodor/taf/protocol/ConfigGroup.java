/*
 * Encodes four ints under tags 0 to 3 and an array of MarketBundle under tag 4, so each element
 * nests a whole MarketBundle with its own optional records. The ints are always written, the array
 * only when non-null. readFrom walks the same tags in order and keeps end()'s result in
 * unknownFields for the next writeTo.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// Four integer fields and a list of MarketBundle
public final class ConfigGroup extends TafStruct {
    static int counter;
    /**
     * One-element template telling read that tag 4 holds MarketBundle elements; it is shared by
     * all instances.
     */
    static MarketBundle[] defaultItems = new MarketBundle[1];
    static {
        defaultItems[0] = new MarketBundle();
    }
    public int code = 0;
    public int kind = 0;
    public int status = 0;
    public int rank = 0;
    public MarketBundle[] items = null;

    public ConfigGroup() {
    }

    public ConfigGroup(int code, int kind, int status, int rank, MarketBundle[] items) {
        this.code = code;
        this.kind = kind;
        this.status = status;
        this.rank = rank;
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(unknownFields);
        output.write(code, 0);
        output.write(kind, 1);
        output.write(status, 2);
        output.write(rank, 3);
        if (items != null) {
            output.write(items, 4);
        }
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        // Tags here must match writeTo one for one; renumbering either side alone makes encoded
        // data decode into the wrong fields.
        code = input.read(code, 0, false);
        kind = input.read(kind, 1, false);
        status = input.read(status, 2, false);
        rank = input.read(rank, 3, false);
        items = input.read(defaultItems, 4, false);
        unknownFields = input.end();
    }

    @Override
    public void describe(StringBuilder out, int level) {
    }
}
