/*
 * Wraps an array of QuoteInfo2 under tag 1. writeTo encodes the array only when entries is
 * non-null, and readFrom replaces entries with the decoded array. extraData carries from end on
 * read to begin on write.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class QuoteInfoList extends TafStruct {
    /**
     * One-element array shared by every instance. Its only use is as the argument readFrom gives
     * to read for tag 1.
     */
    static QuoteInfo2[] defaultEntries = new QuoteInfo2[1];

    static {
        defaultEntries[0] = new QuoteInfo2();
    }

    public QuoteInfo2[] entries = null;

    public QuoteInfoList() {}

    public QuoteInfoList(QuoteInfo2[] entries) {
        this.entries = entries;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(this.extraData);
        if (this.entries != null) {
            oos.write(this.entries, 1);
        }
        oos.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        this.entries = ois.read(defaultEntries, 1, false);
        this.extraData = ois.end();
    }
}
