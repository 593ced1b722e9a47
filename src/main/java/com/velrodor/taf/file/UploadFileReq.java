/*
 * Encodes an upload request of seven fields at tags 0 through 6: the bucket, filePath and fileId
 * strings, the content bytes, an md5 string, an int flags and a nested FileExtra. writeTo skips
 * every null reference field but always writes flags. readFrom reads the tags in the same order,
 * and the static types of DEFAULT_CONTENT and DEFAULT_EXTRA select the byte[] and struct reads.
 */
package com.velrodor.taf.file;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 上传文件的请求
 */
public final class UploadFileReq extends TafStruct {
    /**
     * 默认的二进制内容值
     */
    static byte[] DEFAULT_CONTENT;

    /**
     * 默认的附加信息值
     */
    static FileExtra DEFAULT_EXTRA;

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

    /**
     * 文件的二进制内容
     */
    public byte[] content = null;

    /**
     * md5
     */
    public String md5 = "";

    /**
     * 是否需要分析和检测
     */
    public int flags = 0;

    /**
     * 附加信息
     */
    public FileExtra extra = null;

    public UploadFileReq() {
    }

    /**
     * 上传文件的请求的构造函数
     *
     * @param bucket   桶
     * @param filePath 文件路径
     * @param fileId   文件的唯一ID
     * @param content  文件的二进制内容
     * @param md5      md5
     * @param flags    是否需要分析和检测
     * @param extra    附加信息
     */
    public UploadFileReq(String bucket, String filePath, String fileId, byte[] content, String md5, int flags, FileExtra extra) {
        this.bucket = bucket;
        this.filePath = filePath;
        this.fileId = fileId;
        this.content = content;
        this.md5 = md5;
        this.flags = flags;
        // All arguments are stored by reference with no null checks. The content array and the
        // extra object are not copied, so later changes the caller makes to them show up in the
        // next writeTo.
        this.extra = extra;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.startStruct(unknownFields);
        if (null != this.bucket) {
            _os.writeString(bucket, 0);
        }
        if (null != this.filePath) {
            _os.writeString(filePath, 1);
        }
        if (null != this.fileId) {
            _os.writeString(fileId, 2);
        }
        if (null != this.content) {
            _os.write(content, 3);
        }
        if (null != this.md5) {
            _os.writeString(md5, 4);
        }
        _os.write(flags, 5);
        if (null != this.extra) {
            _os.write(extra, 6);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.startStruct();
        this.bucket = _is.readString(0, false);
        this.filePath = _is.readString(1, false);
        this.fileId = _is.readString(2, false);
        this.content = _is.read(DEFAULT_CONTENT, 3, false);
        this.md5 = _is.readString(4, false);
        this.flags = _is.read(flags, 5, false);
        // The nested extra is decoded with readStruct, the only struct-typed read in this class,
        // and DEFAULT_EXTRA is passed as its default argument.
        this.extra = _is.readStruct(DEFAULT_EXTRA, 6, false);
        unknownFields = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }

    static {
        DEFAULT_CONTENT = new byte[1];
        DEFAULT_CONTENT[0] = 0;
        // DEFAULT_EXTRA is a single FileExtra built once here and shared by every readFrom call.
        DEFAULT_EXTRA = new FileExtra();
    }
}
