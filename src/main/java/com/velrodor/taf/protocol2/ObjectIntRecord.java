/*
 * Pairs an optional ClientContext at tag 0 with an int count at tag 1; target is written only when
 * non-null, and count is always written.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// 对象整数记录
public final class ObjectIntRecord extends TafStruct {
    static ClientContext defaultTarget = new ClientContext();
    static int defaultCount = 0;
    public ClientContext target = null; // 关联对象
    public int count = 0;        // 计数

    public ObjectIntRecord() {}

    public ObjectIntRecord(ClientContext target, int count) {
        this.target = target;
        this.count = count;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(extras);
        if (target != null) {
            oos.write(target, 0);
        }
        oos.write(count, 1);
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        // Reads tag 0 through readStruct with the shared defaultTarget prototype and the last
        // argument false, matching the conditional write.
        target = ois.readStruct(defaultTarget, 0, false);
        count = ois.read(count, 1, false);
        extras = ois.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}
}
