/*
 * Sends an integer count and an int array under tags 1 and 2. writeTo leaves the array out when it
 * is null, and readFrom reads both tags back.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 整数数组
 */
public final class IntArrayRecord extends TafStruct {

    /**
     * 数量
     */
    public int count = 0;

    /**
     * 索引
     */
    public int[] indexes = null;

    static int defaultIndex;

    /**
     * Shared one-element placeholder passed to the stream when tag 2 is read.
     */
    static int[] defaultIndexes = new int[1];

    static {
        defaultIndexes[0] = 0;
    }

    public IntArrayRecord() {
    }

    /**
     * count is stored as given and is not taken from indexes.length, so the two can differ.
     */
    public IntArrayRecord(int count, int[] indexes) {
        this.count = count;
        this.indexes = indexes;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeStart(type);
        os.write(count, 1);
        if (indexes != null) {
            os.write(indexes, 2);
        }
        os.writeEnd();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.readStart();
        count = is.read(count, 1, false);
        indexes = is.read(defaultIndexes, 2, false);
        type = is.readEnd();
    }

    @Override
    public void display(StringBuilder builder, int level) {

    }
}
