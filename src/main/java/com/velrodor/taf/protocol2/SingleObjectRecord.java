/*
 * Wraps one optional ClientContext at tag 0, written only when non-null and read through
 * readStruct with the shared defaultTarget prototype and the last argument false.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// 单值对象记录
public final class SingleObjectRecord extends TafStruct {
    static ClientContext defaultTarget = new ClientContext();
    /**
     * Starts null, so a record from the no-arg constructor writes nothing between begin and end.
     */
    public ClientContext target = null; // 对象句柄

    public SingleObjectRecord() {}

    public SingleObjectRecord(ClientContext target) {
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
        target = ois.readStruct(defaultTarget, 0, false);
        extras = ois.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}
}
