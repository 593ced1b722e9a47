/*
 * Wire struct holding an int count and two ScoredItem arrays, items and extras, at tags 0, 1 and
 * 2. readFrom reads each field with the false flag, and writeTo leaves out either array when it is
 * null. Tags are written in the same order they are read.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 批量得分条目
 */
public final class ScoredItemBatch extends TafStruct {

    /**
     * Set independently of the arrays, both in the constructor and in readFrom, so nothing here
     * ties it to items.length.
     */
    public int count = 0;

    public ScoredItem[] items = null;

    public ScoredItem[] extras = null;

    public ScoredItemBatch() {
    }

    public ScoredItemBatch(int count, ScoredItem[] items, ScoredItem[] extras) {
        this.count = count;
        this.items = items;
        this.extras = extras;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    /**
     * One-element arrays passed to read as templates. They are static, so every decode of every
     * batch shares the same two arrays.
     */
    static ScoredItem[] defaultItems = new ScoredItem[]{new ScoredItem()};
    static ScoredItem[] defaultExtras = new ScoredItem[]{new ScoredItem()};

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream is) {
        is.beginStruct();
        count = is.read(count, 0, false);
        items = is.read(defaultItems, 1, false);
        extras = is.read(defaultExtras, 2, false);
        thisClassNameId = is.endStruct();
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream os) {
        os.beginStruct(thisClassNameId);
        os.write(count, 0);
        if (items != null) {
            os.write(items, 1);
        }
        if (extras != null) {
            os.write(extras, 2);
        }
        os.endStruct();
    }
}
