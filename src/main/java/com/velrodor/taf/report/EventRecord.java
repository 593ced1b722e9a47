/*
 * Holds one event of an event stream (type, name, start and end times, keyword, title, detail, a
 * byte blob and flags) and writes or reads it as TAF fields numbered 0 to 8 in declaration order.
 * writeTo and readFrom use the same numbers, so any renumbering must change both together. Unlike
 * most structs here, its fields are not wrapped in head and end calls. RecordBatch holds an array
 * of these records.
 */
package com.velrodor.taf.report;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 事件流的单条记录
 */
public final class EventRecord extends TafStruct {
    public int type = 0;
    public String name = "";
    /**
     * 开始时间
     */
    public long startTime = 0L;
    /**
     * 结束时间
     */
    public long endTime = 0L;
    /**
     * 关键字
     */
    public String keyword = "";
    public String title = "";
    /**
     * 详细信息
     */
    public String detail = "";
    /**
     * 二进制
     */
    public byte[] blob = null;
    /**
     * 位值标志
     */
    public int flags = 0;

    public EventRecord() {
    }

    /**
     * The blob arrives as extra, and all references are stored as given, not copied.
     */
    public EventRecord(int type, String name, long startTime, long endTime, String keyword, String title, String detail, byte[] extra, int flags) {
        this.type = type;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.keyword = keyword;
        this.title = title;
        this.detail = detail;
        this.blob = extra;
        this.flags = flags;
    }

    @Override
    public void readFrom(TafInputStream _is) {
        // Each read passes the field number that writeTo uses, and the boolean is false for all
        // nine fields.
        this.type = _is.read(this.type, 0, false);
        this.name = _is.read(1, false);
        this.startTime = _is.read(this.startTime, 2, false);
        this.endTime = _is.read(this.endTime, 3, false);
        this.keyword = _is.read(4, false);
        this.title = _is.read(5, false);
        this.detail = _is.read(6, false);
        this.blob = _is.read(DEFAULT_BYTES, 7, false);
        this.flags = _is.read(this.flags, 8, false);
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.write(this.type, 0);
        // Null reference fields are skipped, so fields 1, 4, 5, 6 and 7 can be absent from the
        // output, while the primitive fields 0, 2, 3 and 8 are always written.
        if (this.name != null) {
            _os.write(this.name, 1);
        }
        _os.write(this.startTime, 2);
        _os.write(this.endTime, 3);
        if (this.keyword != null) {
            _os.write(this.keyword, 4);
        }
        if (this.title != null) {
            _os.write(this.title, 5);
        }
        if (this.detail != null) {
            _os.write(this.detail, 6);
        }
        if (this.blob != null) {
            _os.write(this.blob, 7);
        }
        _os.write(this.flags, 8);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

    /**
     * A one-byte array built once at class load and shared by every readFrom call as the argument
     * for field 7.
     */
    static byte[] DEFAULT_BYTES;

    static {
        DEFAULT_BYTES = new byte[1];
        DEFAULT_BYTES[0] = 0;
    }
}
