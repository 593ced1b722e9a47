/*
 * Carries one report (raw bytes, an app id, a device id, a channel and a two-level map of ItemList
 * values) encoded as TAF fields 0 to 4. ReportClient sends it through ReportRequest under the
 * packet key "data".
 */
package com.velrodor.taf.report;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * TAF上报的报告信息包
 */
public final class ReportEnvelope extends TafStruct {
    /**
     * 原始包数据
     */
    public byte[] data = null;
    /**
     * App标识
     */
    public String appId = "";
    /**
     * 设备标识
     */
    public String deviceId = "";
    /**
     * App渠道
     */
    public String channel = "";
    /**
     * 扩展字段
     */
    public Map<String, Map<String, ItemList>> extra = null;

    public ReportEnvelope() {
    }

    public ReportEnvelope(byte[] data, String appId, String deviceId, String channel, Map<String, Map<String, ItemList>> extra) {
        this.data = data;
        this.appId = appId;
        this.deviceId = deviceId;
        this.channel = channel;
        this.extra = extra;
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.readHead();
        // Fields 0 to 2 are read with true and written without a null check; channel and extra are
        // read with false and omitted when null.
        this.data = _is.read(DEFAULT_BYTES, 0, true);
        this.appId = _is.read(1, true);
        this.deviceId = _is.read(2, true);
        this.channel = _is.read(3, false);
        this.extra = _is.read(DEFAULT_MAP, 4, false);
        // Keeps the readEnd tag for the next writeHead.
        this.tag = _is.readEnd();
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.writeHead(this.tag);
        _os.write(this.data, 0);
        _os.write(this.appId, 1);
        _os.write(this.deviceId, 2);
        if (this.channel != null) {
            _os.write(this.channel, 3);
        }
        if (this.extra != null) {
            _os.write(this.extra, 4);
        }
        _os.writeEnd();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

    static byte[] DEFAULT_BYTES;
    static Map<String, Map<String, ItemList>> DEFAULT_MAP;

    static {
        // Built once at class load: a one-byte array for field 0, and for field 4 a map with one
        // entry whose value is an inner map holding one fresh ItemList.
        DEFAULT_BYTES = new byte[1];
        DEFAULT_BYTES[0] = 0;
        DEFAULT_MAP = new HashMap<>();
        Map<String, ItemList> vTmp_MAP = new HashMap<>();
        vTmp_MAP.put("", new ItemList());
        DEFAULT_MAP.put("", vTmp_MAP);
    }
}
