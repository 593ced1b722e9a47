/*
 * Pairs a boolean with a long version, written under tags 1 and 2 and read back from the same
 * tags. Both fields are primitives, so writeTo always emits both. extraData round-trips from end
 * on read to begin on the next write, keeping it between the two calls.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class FlagRecord extends TafStruct {
    public boolean enabled = false;
    public long version = 0L;

    public FlagRecord() {}

    public FlagRecord(boolean enabled, long version) {
        this.enabled = enabled;
        this.version = version;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(this.extraData);
        oos.write(this.enabled, 1);
        oos.write(this.version, 2);
        oos.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();

        this.enabled = ois.read(this.enabled, 1, false);
        this.version = ois.read(this.version, 2, false);
        this.extraData = ois.end();
    }
}
