/*
 * Holds an owner KeyValue, a DetailStats array and an int count at tags 1 to 3, leaving tag 0
 * unused. A null owner or items is skipped on write, while count is always written.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// 键值与统计条目集合记录
public final class KeyValueDetailStatsRecord extends TafStruct {
    static KeyValue defaultOwner = new KeyValue();
    static DetailStats[] defaultItems = new DetailStats[1];
    public KeyValue owner = null; // 所有者
    public DetailStats[] items = null; // 统计条目列表
    /**
     * Nothing here ties count to items.length: both are written as given, so a three-element items
     * array is sent with whatever count holds, 0 on a fresh record, unless the caller sets it to
     * 3.
     */
    public int count = 0;        // 条目计数

    static {
        defaultItems[0] = new DetailStats();
    }

    public KeyValueDetailStatsRecord() {}

    public KeyValueDetailStatsRecord(KeyValue owner, DetailStats[] items, int count) {
        this.owner = owner;
        this.items = items;
        this.count = count;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(extras);
        if (owner != null) {
            oos.write(owner, 1);
        }
        if (items != null) {
            oos.write(items, 2);
        }
        oos.write(count, 3);
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        owner = ois.readStruct(defaultOwner, 1, false);
        items = ois.read(defaultItems, 2, false);
        count = ois.read(count, 3, false);
        extras = ois.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}
}
