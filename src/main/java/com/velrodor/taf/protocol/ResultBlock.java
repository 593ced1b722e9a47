/*
 * Carries an int code, a message string and an array of MixedRecord under tags 0, 1 and 2. code is
 * always written, while message and items are written only when non-null. readFrom reads the three
 * tags and keeps the stream context for the next write.
 */
package com.velrodor.taf.protocol;

public final class ResultBlock extends com.velrodor.taf.wup.codec.TafStruct {
    public int code = 0;
    public String message = "";
    public MixedRecord items[] = null;

    public ResultBlock() {
    }

    public ResultBlock(int code, String message, MixedRecord items[]) {
        this.code = code;
        this.message = message;
        this.items = items;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.startStruct(codecContext);
        _os.write(code, 0);
        if (null != message) {
            _os.writeString(message, 1);
        }
        if (null != items) {
            _os.write(items, 2);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.startStruct();
        code = _is.read(code, 0, false);
        // readString takes no prior value, so the message initializer only holds for objects that
        // are never decoded.
        message = _is.readString(1, false);
        items = _is.read(defaultItems, 2, false);
        codecContext = _is.endStruct();
    }

    static MixedRecord[] defaultItems;

    static {
        defaultItems = new MixedRecord[1];
        // A one-element template for reading the items array, shared by all instances.
        defaultItems[0] = new MixedRecord();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
