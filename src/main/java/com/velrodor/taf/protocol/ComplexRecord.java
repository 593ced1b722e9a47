/*
 * Encodes and decodes a record of four ints, a string, an IntTriple head and an AmountItem array
 * by numeric tag. writeTo emits tags 0 through 6 in field order and skips name, head and levels
 * when they are null. readFrom reads the same tags back in the same order. The tag numbers in the
 * two methods must stay paired, because peers match fields by tag, not by position.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class ComplexRecord extends TafStruct {
    /**
     * Shared sample instances handed to the reader for tags 3 and 6; they tell it which struct
     * type to build, and one instance serves every ComplexRecord.
     */
    static IntTriple headTemplate = new IntTriple();
    static int counter = 0;
    static AmountItem[] levelTemplates = new AmountItem[1];

    static {
        levelTemplates[0] = new AmountItem();
    }

    public int id = 0;
    public String name = "";
    public int type = 0;
    public IntTriple head = null;
    public int status = 0;
    public int flags = 0;
    public AmountItem[] levels = null;

    public ComplexRecord() {

    }

    public ComplexRecord(int id, String name, int type, IntTriple head, int status, int flags, AmountItem[] levels) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.head = head;
        this.status = status;
        this.flags = flags;
        this.levels = levels;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(extraData);
        _os.write(this.id, 0);
        if (this.name != null) {
            _os.writeString(this.name, 1);
        }
        _os.write(this.type, 2);
        if (this.head != null) {
            _os.write(this.head, 3);
        }
        _os.write(this.status, 4);
        _os.write(this.flags, 5);
        if (this.levels != null) {
            _os.write(this.levels, 6);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        this.id = _is.read(this.id, 0, false);
        this.name = _is.readString(1, false);
        this.type = _is.read(this.type, 2, false);
        this.head = _is.readStruct(headTemplate, 3, false);
        this.status = _is.read(this.status, 4, false);
        this.flags = _is.read(this.flags, 5, false);
        this.levels = _is.read(levelTemplates, 6, false);
        // Keeps what endStruct returns so the next writeTo can pass it back to beginStruct.
        extraData = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
