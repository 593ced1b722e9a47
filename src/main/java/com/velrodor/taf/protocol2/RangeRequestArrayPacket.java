/*
 * Carries an array of RangeRequest2 at tag 0 and a long serial at tag 1; the array is skipped on
 * write when null, and the serial is always written.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// 条目数组与序号
public final class RangeRequestArrayPacket extends TafStruct {
    static RangeRequest2[] defaultItems = new RangeRequest2[1];
    public RangeRequest2[] items = null; // 附带的条目列表
    /**
     * A long, so write and read resolve to their long overloads; an int such as 7 passed to the
     * constructor widens to 7L on its own.
     */
    public long serial = 0;       // 批次号

    static {
        defaultItems[0] = new RangeRequest2();
    }

    public RangeRequestArrayPacket() {}

    public RangeRequestArrayPacket(RangeRequest2[] items, long serial) {
        this.items = items;
        this.serial = serial;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(extras);
        if (items != null) {
            oos.write(items, 0);
        }
        oos.write(serial, 1);
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        items = ois.read(defaultItems, 0, false);
        serial = ois.read(serial, 1, false);
        extras = ois.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}
}
