package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// 对象持有者
public final class ObjectHolder2 extends TafStruct {
    static SessionInfo2 defaultTarget = new SessionInfo2();
    /**
     * Target is optional; a null value writes an empty struct.
     */
    public SessionInfo2 target = null; // 对象实体

    public ObjectHolder2() {}

    public ObjectHolder2(SessionInfo2 target) {
        this.target = target;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(extras);
        if (target != null) {
            oos.write(target, 0);
        }
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        // A missing tag 0 takes its value from the shared sample passed to readStruct.
        target = (SessionInfo2)ois.readStruct(defaultTarget, 0, false);
        extras = ois.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}
}
