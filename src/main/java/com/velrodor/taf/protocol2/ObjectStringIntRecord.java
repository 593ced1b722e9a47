/*
 * Holds a ClientContext at tag 0, a title at tag 1 and a rank at tag 2. Here target is written
 * with no null check and read with the last argument true, while title is skipped on write when
 * null.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// 对象字符串整数复合记录
public final class ObjectStringIntRecord extends TafStruct {
    static ClientContext defaultTarget = new ClientContext();
    static int defaultCount = 0;
    public ClientContext target = null; // 归属实例
    public String title = "";  // 名称
    public int rank = 0; // 排名值

    public ObjectStringIntRecord() {}

    public ObjectStringIntRecord(ClientContext target, String title, int rank) {
        this.target = target;
        this.title = title;
        this.rank = rank;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(extras);
        oos.write(target, 0);
        // When title is null the output has no tag 1, and readFrom reads that tag with the last
        // argument false.
        if (title != null) oos.writeString(title, 1);
        oos.write(rank, 2);
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        target = ois.readStruct(defaultTarget, 0, true);
        title = ois.readString(1, false);
        rank = ois.read(rank, 2, false);
        extras = ois.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}
}
