/*
 * Carries a single int result code at tag 0. writeTo always writes it, and readFrom passes the
 * current code into read, then keeps the endStruct result in unknownFields for the next write.
 */
package com.velrodor.taf.file;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 文件响应
 */
public final class DelFileRsp extends TafStruct {
    /**
     * 默认的code值
     */
    static int DEFAULT_INDEX = 0;

    /**
     * 删除返回码
     */
    public int code = 0;

    public DelFileRsp() {
    }

    /**
     * 删除文件响应的构造函数
     *
     * @param code 删除返回码
     */
    public DelFileRsp(int code) {
        this.code = code;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.startStruct(unknownFields);
        _os.write(code, 0);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.startStruct();
        // The current value is handed to read as the int argument, which also picks the int
        // overload.
        this.code = _is.read(code, 0, false);
        unknownFields = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
