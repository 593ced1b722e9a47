/*
 * Encodes a name, a type int, an int array and a count under tags 0 to 3. name and type are
 * written unconditionally and read with true, values is written only when non-null, and count is
 * written on every call and read with false.
 */
package com.velrodor.taf.protocol4;

public final class ItemInfo2 extends com.velrodor.taf.wup.codec.TafStruct {

    public String    name;
    public int       type;
    public int[]     values;
    public int       count;

    public ItemInfo2() {
        this.name = "";
        this.type = 0;
        this.values = null;
        this.count = 0;
    }

    public ItemInfo2(String name, int type, int[] values, int count) {
        this.name = name;
        this.type = type;
        this.values = values;
        this.count = count;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream writer) {
        writer.startStruct(unknownFields);
        writer.writeString(name, 0);
        writer.write(type, 1);
        if (values != null) {
            writer.write(values, 2);
        }
        writer.write(count, 3);
        writer.endStruct();
    }

    /**
     * Template for the tag 2 read: an int array of length 1 holding 0.
     */
    static int[] defaultValues;
    static {
        defaultValues = new int[1];
        defaultValues[0] = 0;
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream reader) {
        reader.startStruct();
        // Tags 0 and 1 pass true, in step with name and type being written without a null guard.
        this.name = reader.readString(0, true);
        this.type = reader.read(this.type, 1, true);
        this.values = reader.read(defaultValues, 2, false);
        this.count = reader.read(this.count, 3, false);
        unknownFields = reader.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
