/*
 * Encodes a key, value and remark string triple as struct tags 0, 1 and 2; UploadFileReq carries
 * one of these as its nested extra field. writeTo drops null strings, and readFrom reads the tags
 * back in order. The endStruct result is kept in unknownFields for the next write.
 */
package com.velrodor.taf.file;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 附加信息
 */
public final class FileExtra extends TafStruct {
    /**
     * key
     */
    public String key = "";

    /**
     * value
     */
    public String value = "";

    /**
     * 备注
     */
    public String remark = "";

    public FileExtra() {
    }

    /**
     * Stores the three strings as passed, and a null here means writeTo leaves that tag out.
     */
    public FileExtra(String key, String value, String remark) {
        this.key = key;
        this.value = value;
        this.remark = remark;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.startStruct(unknownFields);
        if (null != this.key) {
            _os.writeString(key, 0);
        }
        if (null != this.value) {
            _os.writeString(value, 1);
        }
        if (null != this.remark) {
            _os.writeString(remark, 2);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.startStruct();
        this.key = _is.readString(0, false);
        this.value = _is.readString(1, false);
        this.remark = _is.readString(2, false);
        unknownFields = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
