package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// 对象整数记录
public final class ObjectIntRecord extends TafStruct {
    static SessionInfo2 defaultTarget = new SessionInfo2();
    /**
     * This static is not used by the methods shown.
     */
    static int defaultCount = 0;
    public SessionInfo2 target = null; // 关联对象
    public int count = 0;        // 计数

    public ObjectIntRecord() {}

    public ObjectIntRecord(SessionInfo2 target, int count) {
        this.target = target;
        this.count = count;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(extras);
        // A null target omits tag 0; count at tag 1 is always written.
        if (target != null) {
            oos.write(target, 0);
        }
        oos.write(count, 1);
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        // Target is optional on read, which matches the null check on write.
        target = (SessionInfo2)ois.readStruct(defaultTarget, 0, false);
        count = ois.read(count, 1, false);
        extras = ois.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}
}
