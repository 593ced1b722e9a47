/*
 * Wire struct pairing an ItemInfo with a double score. readFrom and writeTo both use tag 0 for the
 * item and tag 1 for the score, and the struct id that endStruct returns is passed back to
 * beginStruct when the object is written again.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.protocol4.ItemInfo;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 条目及得分
 */
public final class ScoredItem extends TafStruct {

    public ItemInfo item = null;

    public double score = 0.0;

    public ScoredItem() {
    }

    public ScoredItem(ItemInfo item, double score) {
        this.item = item;
        this.score = score;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    /**
     * A single instance is handed to readStruct as the template on every ScoredItem decode, so all
     * ScoredItem objects share it.
     */
    static ItemInfo defaultItem = new ItemInfo();

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream is) {
        is.beginStruct();
        item = is.readStruct(defaultItem, 0, false);

        score = is.read(score, 1, false);
        thisClassNameId = is.endStruct();
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream os) {
        os.beginStruct(thisClassNameId);
        if (item != null) {
            os.write(item, 0);
        }
        os.write(score, 1);
        os.endStruct();
    }
}
