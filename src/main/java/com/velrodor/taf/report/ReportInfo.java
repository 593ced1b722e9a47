/*
 * Holds an app's base report data (a ticket, app name, channel, platform, a code, extra text,
 * extra bytes and a string property map) encoded as TAF fields 0 to 7. LoginInfo carries one as
 * its field 0.
 */
package com.velrodor.taf.report;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * TAF上报的统计信息
 */
public final class ReportInfo extends TafStruct {
    public byte[] ticket = null;
    /**
     * 应用程序标识
     */
    public String appName = "";
    /**
     * 应用程序渠道
     */
    public String channel = "";
    /**
     * 应用程序平台标识
     */
    public String platform = "";
    public int code = 0;
    public String extra = "";
    /**
     * 附加字段
     */
    public byte[] extraBytes = null;
    /**
     * 应用程序相关属性
     */
    public Map<String, String> props = null;

    public ReportInfo() {
    }

    public ReportInfo(byte[] ticket, String appName, String channel, String platform, int code, String extra, byte[] extraBytes, Map<String, String> props) {
        this.ticket = ticket;
        this.appName = appName;
        this.channel = channel;
        this.platform = platform;
        this.code = code;
        this.extra = extra;
        this.extraBytes = extraBytes;
        this.props = props;
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.readHead();
        // ticket and appName are read with true and written unconditionally; the other six fields
        // are read with false.
        this.ticket = _is.read(DEFAULT_BYTES_A, 0, true);
        this.appName = _is.read(1, true);
        this.channel = _is.read(2, false);
        this.platform = _is.read(3, false);
        this.code = _is.read(this.code, 4, false);
        this.extra = _is.read(5, false);
        this.extraBytes = _is.read(DEFAULT_BYTES_B, 6, false);
        this.props = _is.read(DEFAULT_MAP, 7, false);
        // Stores the readEnd tag so that writeHead in writeTo reuses it.
        this.tag = _is.readEnd();
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.writeHead(this.tag);
        _os.write(this.ticket, 0);
        _os.write(this.appName, 1);
        // Each later reference field is skipped when null; code, field 4, is a primitive and
        // always written.
        if (this.channel != null) {
            _os.write(this.channel, 2);
        }
        if (this.platform != null) {
            _os.write(this.platform, 3);
        }
        _os.write(this.code, 4);
        if (this.extra != null) {
            _os.write(this.extra, 5);
        }
        if (this.extraBytes != null) {
            _os.write(this.extraBytes, 6);
        }
        if (this.props != null) {
            _os.write(this.props, 7);
        }
        _os.writeEnd();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

    static byte[] DEFAULT_BYTES_A;
    static byte[] DEFAULT_BYTES_B;
    static Map<String, String> DEFAULT_MAP;

    static {
        // Defaults built once at class load and shared by every readFrom call: two separate
        // one-byte arrays for fields 0 and 6, and a one-entry string map for field 7.
        DEFAULT_BYTES_A = new byte[1];
        DEFAULT_BYTES_A[0] = 0;
        DEFAULT_BYTES_B = new byte[1];
        DEFAULT_BYTES_B[0] = 0;
        DEFAULT_MAP = new HashMap<>();
        DEFAULT_MAP.put("", "");
    }
}
