/*
 * Holds a version with keys and values string arrays and encodes them as TAF fields 0 to 2;
 * LoginResponse carries an array of these as its profiles.
 */
package com.velrodor.taf.report;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 成对的字符串记录
 */
public final class StringListRecord extends TafStruct {
    /**
     * 版本号
     */
    public int version = 0;
    /**
     * 键
     */
    public String[] keys = null;
    /**
     * 值，可以为空
     */
    public String[] values = null;

    public StringListRecord() {
    }

    public StringListRecord(int version, String[] keys, String[] values) {
        this.version = version;
        this.keys = keys;
        this.values = values;
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.readHead();
        // version and keys are read with true and written without a null check; values is read
        // with false and written only when non-null.
        this.version = _is.read(this.version, 0, true);
        this.keys = _is.read(DEFAULT_STRINGS_A, 1, true);
        this.values = _is.read(DEFAULT_STRINGS_B, 2, false);
        // Keeps the readEnd tag for the next writeHead.
        this.tag = _is.readEnd();
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.writeHead(this.tag);
        _os.write(this.version, 0);
        _os.write(this.keys, 1);
        if (this.values != null) {
            _os.write(this.values, 2);
        }
        _os.writeEnd();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

    static String[] DEFAULT_STRINGS_A;
    static String[] DEFAULT_STRINGS_B;

    static {
        // Two separate one-element string arrays, built once and shared by every readFrom call for
        // fields 1 and 2.
        DEFAULT_STRINGS_A = new String[1];
        DEFAULT_STRINGS_A[0] = "";
        DEFAULT_STRINGS_B = new String[1];
        DEFAULT_STRINGS_B[0] = "";
    }
}
