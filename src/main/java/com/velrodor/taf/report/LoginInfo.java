/*
 * Carries the data sent by a login call: a ReportInfo, a token, an account string and one byte
 * flag, encoded as TAF fields 0 to 3.
 */
package com.velrodor.taf.report;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * TAF登录信息
 */
public final class LoginInfo extends TafStruct {
    /**
     * 应用上报的基础信息
     */
    public ReportInfo info = null;
    /**
     * 登录token
     */
    public byte[] token = null;
    /**
     * 应用上报的账号信息
     */
    public String account = "";
    public byte flag = 0;

    public LoginInfo() {
    }

    public LoginInfo(ReportInfo info, byte[] token, String account, byte flag) {
        this.info = info;
        this.token = token;
        this.account = account;
        this.flag = flag;
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.readHead();
        // info is read with true and the rest with false; writeTo writes info and flag without a
        // null check and skips a null token or account.
        this.info = _is.readStruct(DEFAULT_INFO, 0, true);
        this.token = _is.read(DEFAULT_BYTES, 1, false);
        this.account = _is.read(2, false);
        this.flag = _is.read(this.flag, 3, false);
        // Keeps the tag returned by readEnd for the next writeHead.
        this.tag = _is.readEnd();
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.writeHead(this.tag);
        _os.write(this.info, 0);
        if (this.token != null) {
            _os.write(this.token, 1);
        }
        if (this.account != null) {
            _os.write(this.account, 2);
        }
        _os.write(this.flag, 3);
        _os.writeEnd();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

    /**
     * Built once at class load and shared by every readFrom call: DEFAULT_INFO is the argument for
     * field 0, and DEFAULT_BYTES, a one-byte array, is the argument for field 1.
     */
    static ReportInfo DEFAULT_INFO;
    static byte[] DEFAULT_BYTES;

    static {
        DEFAULT_INFO = new ReportInfo();
        DEFAULT_BYTES = new byte[1];
        DEFAULT_BYTES[0] = 0;
    }
}
