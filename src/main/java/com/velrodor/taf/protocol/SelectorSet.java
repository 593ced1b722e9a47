/*
 * Combines a Detail selector at tag 0 with an array of KeyedRecord at tag 1, and writes each only
 * when it is non-null. readFrom reads the selector through readStruct and the array through read
 * with a one-element template. TimedSelectorBatch nests arrays of this struct at its own tag 0.
 */
package com.velrodor.taf.protocol;

/**
 * 选择集合
 */

public final class SelectorSet extends com.velrodor.taf.wup.codec.TafStruct {
    public Detail selector = null;
    public KeyedRecord items[] = null;

    public SelectorSet() {
    }

    public SelectorSet(Detail selector, KeyedRecord items[]) {
        this.selector = selector;
        this.items = items;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.startStruct(codecContext);
        if (null != selector) {
            _os.write(selector, 0);
        }
        if (null != items) {
            _os.write(items, 1);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.startStruct();
        // Both reads use class-wide static templates rather than the current field values.
        selector = _is.readStruct(defaultSelector, 0, false);
        items = _is.read(defaultItems, 1, false);
        codecContext = _is.endStruct();
    }

    static Detail defaultSelector;
    static KeyedRecord[] defaultItems;

    static {
        // Built once when the class loads and shared by every instance's readFrom.
        defaultSelector = new Detail();
        defaultItems = new KeyedRecord[1];
        defaultItems[0] = new KeyedRecord();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
