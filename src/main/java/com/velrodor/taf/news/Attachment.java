/*
 * Describes one attachment as a struct of url, mime and title strings at tags 0 to 2, plus an int
 * kind at tag 3. writeTo skips null strings but always writes kind. readFrom reads the four tags
 * in order and keeps the endStruct result in unknownFields, which the next writeTo passes to
 * startStruct. NewsItem carries an array of these at its tag 10.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 文件路径
 */
public final class Attachment extends TafStruct {
    /**
     * 文件原url地址
     */
    public String url = "";

    /**
     * mime格式
     */
    public String mime = "";

    /**
     * 标题
     */
    public String title = "";

    /**
     * 类型
     */
    public int kind = 1;

    public Attachment() {
    }

    /**
     * 新闻文件路径的构造函数
     *
     * @param url   文件原url地址
     * @param mime  mime格式
     * @param title 标题
     * @param kind  类型
     */
    public Attachment(String url, String mime, String title, int kind) {
        this.url = url;
        this.mime = mime;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.startStruct(unknownFields);
        if (null != this.url) {
            _os.writeString(url, 0);
        }
        if (null != this.mime) {
            _os.writeString(mime, 1);
        }
        if (null != this.title) {
            _os.writeString(title, 2);
        }
        _os.write(kind, 3);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.startStruct();
        this.url = _is.readString(0, false);
        this.mime = _is.readString(1, false);
        this.title = _is.readString(2, false);
        // kind starts at 1, not 0, and that current value is what gets passed to read.
        this.kind = _is.read(kind, 3, false);
        unknownFields = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
