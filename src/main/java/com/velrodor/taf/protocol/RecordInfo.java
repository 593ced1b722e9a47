/*
 * Serializes ten fields under tags 0 to 9: several ints, a string, a nested IntTriple and three
 * booleans. writeTo always writes the primitives and writes name and info only when they are
 * non-null. readFrom reads the same tags in order, using readString for the name and readStruct
 * with a shared template for info. The context from endRead is passed to beginWrite on the next
 * write.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class RecordInfo extends TafStruct {

    /**
     * Shared template handed to readStruct when tag 3 is read.
     */
    static IntTriple defaultInfo = new IntTriple();

    static int defaultCount = 0;

    public int id = 0;
    /**
     * Empty rather than null by default, so a new instance writes tag 1.
     */
    public String name = "";
    public int kind = 0;
    /**
     * Null by default, so tag 3 is absent from a new instance's output until info is set.
     */
    public IntTriple info = null;
    public int level = 0;
    public boolean enabled = false;
    public boolean visible = false;
    public boolean selected = false;
    public int priority = 0;
    public int order = 0;

    public RecordInfo() {
    }

    /**
     * Arguments follow tag order, from id at tag 0 through order at tag 9.
     */
    public RecordInfo(int id, String name, int kind, IntTriple info, int level, boolean enabled, boolean visible, boolean selected, int priority, int order) {
        this.id = id;
        this.name = name;
        this.kind = kind;
        this.info = info;
        this.level = level;
        this.enabled = enabled;
        this.visible = visible;
        this.selected = selected;
        this.priority = priority;
        this.order = order;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.beginWrite(this.context);
        os.write(this.id, 0);
        if (this.name != null) {
            os.writeString(this.name, 1);
        }
        os.write(this.kind, 2);
        // With info null and every other field at its default, the output holds tags 0, 1, 2 and 4
        // to 9.
        if (this.info != null) {
            os.write(this.info, 3);
        }
        os.write(this.level, 4);
        os.write(this.enabled, 5);
        os.write(this.visible, 6);
        os.write(this.selected, 7);
        os.write(this.priority, 8);
        os.write(this.order, 9);
        os.endWrite();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginRead();
        this.id = is.read(this.id, 0, false);
        // readString takes only the tag, so the field's current value plays no part in this read.
        this.name = is.readString(1, false);
        this.kind = is.read(this.kind, 2, false);
        this.info = is.readStruct(defaultInfo, 3, false);
        this.level = is.read(this.level, 4, false);
        this.enabled = is.read(this.enabled, 5, false);
        this.visible = is.read(this.visible, 6, false);
        this.selected = is.read(this.selected, 7, false);
        this.priority = is.read(this.priority, 8, false);
        this.order = is.read(this.order, 9, false);
        this.context = is.endRead();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

}
