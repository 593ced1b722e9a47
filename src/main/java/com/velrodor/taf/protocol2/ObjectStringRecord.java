/*
 * Pairs an optional ClientContext at tag 0 with a title string at tag 1. target is written only
 * when non-null, while title is written with no null check and read with the last argument true.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// 对象字符串记录
public final class ObjectStringRecord extends TafStruct {
    static ClientContext defaultTarget = new ClientContext();
    public ClientContext target = null; // 对象句柄
    /**
     * Defaults to the empty string, so a record from the no-arg constructor still hands a non-null
     * title to writeString.
     */
    public String title = "";  // 标题

    public ObjectStringRecord() {}

    public ObjectStringRecord(ClientContext target, String title) {
        this.target = target;
        this.title = title;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(extras);
        if (target != null) {
            oos.write(target, 0);
        }
        oos.writeString(title, 1);
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        target = ois.readStruct(defaultTarget, 0, false);
        title = ois.readString(1, true);
        extras = ois.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}
}
