/*
 * Holds a prefix and a key string under tags 0 and 1, each written only when non-null and read
 * back with false passed.
 */
package com.velrodor.taf.protocol4;

public final class KeyPair2 extends com.velrodor.taf.wup.codec.TafStruct {

    public String    prefix;
    public String    key;

    public KeyPair2() {
        // The default prefix is the two-character string G_ rather than empty, so a
        // default-constructed pair writes that prefix under tag 0.
        this.prefix = "G_";
        this.key = "";
    }

    public KeyPair2(String prefix, String key) {
        this.prefix = prefix;
        this.key = key;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream writer) {
        writer.startStruct(unknownFields);
        if (prefix != null) {
            writer.writeString(prefix, 0);
        }
        if (key != null) {
            writer.writeString(key, 1);
        }
        writer.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream reader) {
        reader.startStruct();
        this.prefix = reader.readString(0, false);
        this.key = reader.readString(1, false);
        unknownFields = reader.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
