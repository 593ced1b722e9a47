/*
 * Holds a file's length and raw bytes as tags 0 and 1 of a struct. writeTo always writes length
 * but writes content only when it is non-null. readFrom gets the byte array through the byte[]
 * overload of read, chosen by the static type of DEFAULT_BYTES, and keeps the endStruct result in
 * unknownFields.
 */
package com.velrodor.taf.file;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 文件
 */
public final class FileData extends TafStruct {
    /**
     * 默认的int值
     */
    static int DEFAULT_FLAG = 0;

    /**
     * 默认的byte[]值
     */
    static byte[] DEFAULT_BYTES;

    /**
     * 文件长度
     */
    public int length = 0;

    /**
     * 文件内容
     */
    public byte[] content = null;

    public FileData() {
    }

    /**
     * 带有长度和内容的文件
     *
     * @param length  文件长度
     * @param content 文件内容
     */
    public FileData(int length, byte[] content) {
        // length is stored as given and is never checked against content.length, so the two values
        // can disagree.
        this.length = length;
        this.content = content;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.startStruct(unknownFields);
        _os.write(length, 0);
        if (null != this.content) {
            _os.write(content, 1);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.startStruct();
        this.length = _is.read(length, 0, false);
        this.content = _is.read(DEFAULT_BYTES, 1, false);
        unknownFields = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }

    static {
        DEFAULT_BYTES = new byte[1];
        DEFAULT_BYTES[0] = 0;
    }
}
