/*
 * Pairs an optional ClientContext at tag 0 with a KeyValue array at tag 1; target is skipped on
 * write when null, while entries is written with no null check.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// 键值对数组记录
public final class KeyValueArrayRecord extends TafStruct {
    static ClientContext defaultTarget = new ClientContext();
    static KeyValue[] defaultEntries = new KeyValue[1];
    public ClientContext target = null; // 关联对象
    public KeyValue[] entries = null; // 键值对集合

    static {
        defaultEntries[0] = new KeyValue();
    }

    public KeyValueArrayRecord() {}

    public KeyValueArrayRecord(ClientContext target, KeyValue[] entries) {
        this.target = target;
        this.entries = entries;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(extras);
        if (target != null) {
            oos.write(target, 0);
        }
        oos.write(entries, 1);
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        target = ois.readStruct(defaultTarget, 0, false);
        // The array tag is read with the last argument true, unlike target; defaultEntries holds
        // one KeyValue made in the static block and serves as read's template.
        entries = ois.read(defaultEntries, 1, true);
        extras = ois.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}
}
