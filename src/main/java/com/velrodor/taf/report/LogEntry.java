/*
 * Holds one typed name/value log entry with a timestamp and encodes it as a TAF struct with fields
 * 0 to 3; MetricRecord carries an array of these.
 */
package com.velrodor.taf.report;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * TAF日志上报信息
 */
public final class LogEntry extends TafStruct {
    /**
     * 日志信息数据类型
     */
    public int type = 0;
    /**
     * 日志信息名
     */
    public String name = "";
    /**
     * 日志信息值
     */
    public String value = "";
    /**
     * 日志信息的时间戳
     */
    public long timestamp = 0L;

    public LogEntry() {
    }

    public LogEntry(int type, String name, String value, long timestamp) {
        this.type = type;
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.readHead();
        // All four fields are read with false, and the numbers match writeTo: 0 type, 1 name, 2
        // value, 3 timestamp.
        this.type = _is.read(this.type, 0, false);
        this.name = _is.read(1, false);
        this.value = _is.read(2, false);
        this.timestamp = _is.read(this.timestamp, 3, false);
        // The tag from readEnd is stored so that writeTo's writeHead(this.tag) reuses it.
        this.tag = _is.readEnd();
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.writeHead(this.tag);
        _os.write(this.type, 0);
        // A null name or value is left out of the output, so those fields may be missing when read
        // back; type and timestamp are always written.
        if (this.name != null) {
            _os.write(this.name, 1);
        }
        if (this.value != null) {
            _os.write(this.value, 2);
        }
        _os.write(this.timestamp, 3);
        _os.writeEnd();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

    static int COUNTER;
}
