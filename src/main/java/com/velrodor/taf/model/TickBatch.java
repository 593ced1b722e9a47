/*
 * One packet of tick records, carrying a completeness flag, a cursor and the ticks themselves
 * under tags 1 to 3. writeTo always writes the flag and the cursor, and it writes the tick array
 * only when it is non-null.
 */
package com.velrodor.taf.model;

/**
 * 分笔包对象
 *
 */
public final class TickBatch extends com.velrodor.taf.wup.codec.TafStruct {

    // 是否包含全部数据
    public boolean complete;
    // 当前指针
    public long cursor;
    // 分笔列表
    public TickData[] ticks;

    public TickBatch() {
        // complete starts as true, and readFrom passes this value as the default for tag 1.
        this.complete = true;
        this.cursor = 0L;
        this.ticks = null;
    }

    public TickBatch(boolean complete, long cursor, TickData[] ticks) {
        this.complete = complete;
        this.cursor = cursor;
        this.ticks = ticks;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.beginStruct(extraFields);
        _os.write(complete, 1);
        _os.write(cursor, 2);
        // A null ticks array leaves tag 3 out.
        if (null != this.ticks) {
            _os.write(ticks, 3);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.beginStruct();
        complete = _is.read(complete, 1, false);
        cursor = _is.read(cursor, 2, false);
        ticks = _is.read(DEFAULT_ITEMS, 3, false);
        extraFields = _is.endStruct();
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
    }

    /**
     * One-element sample handed to read for tag 3 so the stream has a TickData to decode elements
     * into, filled by the static block.
     */
    static TickData[] DEFAULT_ITEMS = new TickData[1];

    static {
        DEFAULT_ITEMS[0] = new TickData();
    }
}
