/*
 * Encodes an optional ClientContext at tag 0 followed by two shorts and two ints at tags 1 to 4;
 * only target is skipped when null.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// 范围记录
public final class RangeRecord extends TafStruct {
    static ClientContext defaultTarget = new ClientContext();
    static int defaultPage = 0;
    static int defaultSize = 0;
    public ClientContext target = null;  // 目标对象
    public short start = 0;     // 起始位置
    /**
     * Starts at 100, so a record from the no-arg constructor writes 100 at tag 2 and passes 100 to
     * read as its first argument; as a short it holds at most 32767.
     */
    public short pageSize = 100;     // 页面大小
    public int offset = 0;           // 偏移量
    public int total = 0;        // 总量

    public RangeRecord() {}

    /**
     * start and pageSize are short parameters, so an int argument such as 50 needs a (short) cast
     * at the call site.
     */
    public RangeRecord(ClientContext target, short start, short pageSize, int offset, int total) {
        this.target = target;
        this.start = start;
        this.pageSize = pageSize;
        this.offset = offset;
        this.total = total;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(extras);
        if (target != null) {
            oos.write(target, 0);
        }
        oos.write(start, 1);
        oos.write(pageSize, 2);
        oos.write(offset, 3);
        oos.write(total, 4);
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        target = ois.readStruct(defaultTarget, 0, false);
        start = ois.read(start, 1, false);
        pageSize = ois.read(pageSize, 2, false);
        offset = ois.read(offset, 3, false);
        total = ois.read(total, 4, false);
        extras = ois.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}
}
