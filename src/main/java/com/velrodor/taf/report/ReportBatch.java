/*
 * Bundles a byte array, an app id, a device id and an array of MetricRecord entries as TAF fields
 * 0 to 3; ReportClient's EventStreamRequest puts it in the packet under "req".
 */
package com.velrodor.taf.report;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 日志流上报
 */
public final class ReportBatch extends TafStruct {
    public byte[] data = null;
    public String appId = "";
    public String deviceId = "";
    public MetricRecord[] items = null;

    public ReportBatch() {
    }

    public ReportBatch(byte[] data, String appId, String deviceId, MetricRecord[] items) {
        this.data = data;
        this.appId = appId;
        this.deviceId = deviceId;
        this.items = items;
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.readHead();
        // Every field is read with false, and writeTo skips each one that is null, so an instance
        // with all references null writes only the head and end.
        this.data = _is.read(DEFAULT_BYTES, 0, false);
        this.appId = _is.read(1, false);
        this.deviceId = _is.read(2, false);
        this.items = _is.read(DEFAULT_ITEMS, 3, false);
        // Keeps the readEnd tag so that the next writeHead reuses it.
        this.tag = _is.readEnd();
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.writeHead(this.tag);
        if (this.data != null) {
            _os.write(this.data, 0);
        }
        if (this.appId != null) {
            _os.write(this.appId, 1);
        }
        if (this.deviceId != null) {
            _os.write(this.deviceId, 2);
        }
        if (this.items != null) {
            _os.write(this.items, 3);
        }
        _os.writeEnd();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

    static byte[] DEFAULT_BYTES;
    static MetricRecord[] DEFAULT_ITEMS;

    static {
        // Defaults built once at class load: a one-byte array for field 0, and a one-element array
        // holding a fresh MetricRecord for field 3.
        DEFAULT_BYTES = new byte[1];
        DEFAULT_BYTES[0] = 0;
        DEFAULT_ITEMS = new MetricRecord[1];
        MetricRecord tmp_Elem_ITEMS = new MetricRecord();
        DEFAULT_ITEMS[0] = tmp_Elem_ITEMS;
    }
}
