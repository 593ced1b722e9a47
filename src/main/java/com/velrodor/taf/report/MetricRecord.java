/*
 * Groups LogEntry items with a start time, an end time and a count, and encodes them as TAF fields
 * 0 to 3; ReportBatch carries arrays of these.
 */
package com.velrodor.taf.report;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class MetricRecord extends TafStruct {
    /**
     * 开始时间
     */
    public long start = 0L;
    /**
     * 结束时间
     */
    public long end = 0L;
    /**
     * 计数
     */
    public long count = 0L;
    /**
     * 日志项
     */
    public LogEntry[] items = null;

    public MetricRecord() {
    }

    public MetricRecord(long start, long end, long count, LogEntry[] items) {
        this.start = start;
        this.end = end;
        this.count = count;
        this.items = items;
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.readHead();
        // All four reads pass false; start, end and count pass their current values, and items
        // uses the shared one-element default.
        this.start = _is.read(this.start, 0, false);
        this.end = _is.read(this.end, 1, false);
        this.count = _is.read(this.count, 2, false);
        this.items = _is.read(DEFAULT_ITEMS, 3, false);
        this.tag = _is.readEnd();
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.writeHead(this.tag);
        _os.write(this.start, 0);
        _os.write(this.end, 1);
        _os.write(this.count, 2);
        // A null items array is omitted, so field 3 may be absent, while the three long fields are
        // always written.
        if (this.items != null) {
            _os.write(this.items, 3);
        }
        _os.writeEnd();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

    static LogEntry[] DEFAULT_ITEMS;

    static {
        // Created once at class load and shared by every readFrom call for field 3.
        DEFAULT_ITEMS = new LogEntry[1];
        LogEntry tmp_Elem_ITEMS = new LogEntry();
        DEFAULT_ITEMS[0] = tmp_Elem_ITEMS;
    }
}
