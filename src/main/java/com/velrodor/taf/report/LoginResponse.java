/*
 * Holds the reply to a login call (a token, an array of StringListRecord profiles, a secret and a
 * nonce) and encodes it as a TAF struct with fields 0 to 3. readFrom reads every field with false,
 * and writeTo skips any field that is null, so an instance with all fields null writes only the
 * head and end. LoginClient decodes this struct from the reply packet into LoginResult.
 */
package com.velrodor.taf.report;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class LoginResponse extends TafStruct {
    /**
     * 返回的令牌，TOKEN
     */
    public byte[] token = null;
    /**
     * 返回的配置文件
     */
    public StringListRecord[] profiles = null;
    /**
     * 返回的密钥
     */
    public byte[] secret = null;
    /**
     * 返回的随机数
     */
    public byte[] nonce = null;

    public LoginResponse() {
    }

    public LoginResponse(byte[] token, StringListRecord[] profiles, byte[] secret, byte[] nonce) {
        this.token = token;
        this.profiles = profiles;
        this.secret = secret;
        this.nonce = nonce;
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.readHead();
        // Each byte field uses its own one-byte default array, and the field numbers follow
        // declaration order.
        this.token = _is.read(DEFAULT_BYTES_A, 0, false);
        this.profiles = _is.read(DEFAULT_OBJS, 1, false);
        this.secret = _is.read(DEFAULT_BYTES_B, 2, false);
        this.nonce = _is.read(DEFAULT_BYTES_C, 3, false);
        // Stores the readEnd tag for the writeHead call in writeTo.
        this.tag = _is.readEnd();
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.writeHead(this.tag);
        if (this.token != null) {
            _os.write(this.token, 0);
        }
        if (this.profiles != null) {
            _os.write(this.profiles, 1);
        }
        if (this.secret != null) {
            _os.write(this.secret, 2);
        }
        if (this.nonce != null) {
            _os.write(this.nonce, 3);
        }
        _os.writeEnd();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

    static byte[] DEFAULT_BYTES_A;
    static byte[] DEFAULT_BYTES_B;
    static byte[] DEFAULT_BYTES_C;
    static StringListRecord[] DEFAULT_OBJS;

    static {
        // Defaults are built once at class load: three separate one-byte arrays, plus a
        // one-element array holding a fresh StringListRecord for field 1.
        DEFAULT_BYTES_A = new byte[1];
        DEFAULT_BYTES_A[0] = 0;
        DEFAULT_OBJS = new StringListRecord[1];
        StringListRecord tmp_Elem_OBJS = new StringListRecord();
        DEFAULT_OBJS[0] = tmp_Elem_OBJS;
        DEFAULT_BYTES_B = new byte[1];
        DEFAULT_BYTES_B[0] = 0;
        DEFAULT_BYTES_C = new byte[1];
        DEFAULT_BYTES_C[0] = 0;
    }
}
