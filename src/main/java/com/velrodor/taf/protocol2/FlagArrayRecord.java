/*
 * Wraps an array of FlagRecord2 at tag 0 and a name string at tag 1; writeTo skips either one when
 * null, and readFrom reads both back with the last argument false.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// 标志集合记录
public final class FlagArrayRecord extends TafStruct {
    /**
     * One-element template array, filled in the static block with a fresh FlagRecord2 so that read
     * at tag 0 receives a non-null element.
     */
    static FlagRecord2[] defaultEntries = new FlagRecord2[1];
    public FlagRecord2[] entries = null; // 条目列表
    public String name = ""; // 名称

    static {
        defaultEntries[0] = new FlagRecord2();
    }

    public FlagArrayRecord() {}

    public FlagArrayRecord(FlagRecord2[] entries, String name) {
        this.entries = entries;
        this.name = name;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(extras);
        if (entries != null) {
            oos.write(entries, 0);
        }
        if (name != null) oos.writeString(name, 1);
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        entries = ois.read(defaultEntries, 0, false);
        name = ois.readString(1, false);
        extras = ois.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}
}
