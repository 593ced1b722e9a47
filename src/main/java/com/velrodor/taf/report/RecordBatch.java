/*
 * Bundles a byte array, a session id, a token and an array of EventRecord entries as TAF fields 0
 * to 3; ReportSender puts it in the packet under "list". Like EventRecord, it reads and writes its
 * fields with no head or end calls around them.
 */
package com.velrodor.taf.report;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 日志流上报
 */
public final class RecordBatch extends TafStruct {
    public byte[] data = null;
    public String sessionId = "";
    public String token = "";
    public EventRecord[] records = null;

    public RecordBatch() {
    }

    public RecordBatch(byte[] data, String sessionId, String token, EventRecord[] records) {
        this.data = data;
        this.sessionId = sessionId;
        this.token = token;
        this.records = records;
    }

    @Override
    public void readFrom(TafInputStream _is) {
        // Fields 0 to 2 are read with true and written without a null check; only records, field
        // 3, is read with false and skipped when null.
        this.data = _is.read(DEFAULT_BYTES, 0, true);
        this.sessionId = _is.read(1, true);
        this.token = _is.read(2, true);
        this.records = _is.read(DEFAULT_RECORDS, 3, false);
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.write(this.data, 0);
        _os.write(this.sessionId, 1);
        _os.write(this.token, 2);
        if (this.records != null) {
            _os.write(this.records, 3);
        }
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

    static byte[] DEFAULT_BYTES;
    static EventRecord[] DEFAULT_RECORDS;

    static {
        // Built once at class load: a one-byte array for field 0, and a one-element array of a
        // fresh EventRecord for field 3.
        DEFAULT_BYTES = new byte[1];
        DEFAULT_BYTES[0] = 0;
        DEFAULT_RECORDS = new EventRecord[1];
        EventRecord tmp_Elem_RECORDS = new EventRecord();
        DEFAULT_RECORDS[0] = tmp_Elem_RECORDS;
    }
}
