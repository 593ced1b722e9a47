/*
 * Wraps one optional ClientContext at tag 0: writeTo emits it only when non-null, and readFrom
 * fetches it through readStruct with the shared defaultTarget prototype and the last argument
 * false.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// 对象持有者
public final class ObjectHolder2 extends TafStruct {
    static ClientContext defaultTarget = new ClientContext();
    /**
     * Starts null, so a holder written without setting target produces only the begin and end
     * calls.
     */
    public ClientContext target = null; // 对象实体

    public ObjectHolder2() {}

    public ObjectHolder2(ClientContext target) {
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
