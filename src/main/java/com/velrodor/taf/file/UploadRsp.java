/*
 * Carries an upload result: an int code at tag 0, which is always written, and a url string at tag
 * 1, written only when non-null. readFrom reads both tags in order, passing the current code into
 * read. It keeps the endStruct result in unknownFields for the following writeTo.
 */
package com.velrodor.taf.file;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 保存文件后的响应
 */
public final class UploadRsp extends TafStruct {
    /**
     * 默认的int值
     */
    static int DEFAULT_INDEX = 0;

    /**
     * 返回码
     */
    public int code = 0;

    /**
     * 文件的获取路径
     */
    public String url = "";

    public UploadRsp() {
    }

    /**
     * 保存文件后的响应的构造函数
     *
     * @param code 返回码
     * @param url  文件的获取路径
     */
    public UploadRsp(int code, String url) {
        this.code = code;
        // url may be null here, in which case writeTo leaves out tag 1.
        this.url = url;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.startStruct(unknownFields);
        _os.write(code, 0);
        if (null != this.url) {
            _os.writeString(url, 1);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.startStruct();
        this.code = _is.read(code, 0, false);
        this.url = _is.readString(1, false);
        unknownFields = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
