/*
 * Encodes a file-delete request as a tagged struct and decodes it back. writeTo emits bucket,
 * filePath and fileId under tags 0, 1 and 2 between startStruct and endStruct, skipping null
 * fields. readFrom reads the same tags in the same order and stores what endStruct returns in
 * unknownFields, which the next writeTo hands back to startStruct.
 */
package com.velrodor.taf.file;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 删除文件的请求
 */
public final class DelFileReq extends TafStruct {
    /**
     * 桶
     */
    public String bucket = "";

    /**
     * 文件路径
     */
    public String filePath = "";

    /**
     * 文件的唯一ID
     */
    public String fileId = "";

    public DelFileReq() {
    }

    /**
     * 删除文件的请求的构造函数
     *
     * @param bucket   桶
     * @param filePath 文件路径
     * @param fileId   文件的唯一ID
     */
    public DelFileReq(String bucket, String filePath, String fileId) {
        this.bucket = bucket;
        this.filePath = filePath;
        this.fileId = fileId;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.startStruct(unknownFields);
        // The fields start as empty strings, so a tag is left out only after a caller sets that
        // field to null, directly or through the constructor.
        if (null != this.bucket) {
            _os.writeString(bucket, 0);
        }
        if (null != this.filePath) {
            _os.writeString(filePath, 1);
        }
        if (null != this.fileId) {
            _os.writeString(fileId, 2);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.startStruct();
        this.bucket = _is.readString(0, false);
        this.filePath = _is.readString(1, false);
        this.fileId = _is.readString(2, false);
        unknownFields = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
