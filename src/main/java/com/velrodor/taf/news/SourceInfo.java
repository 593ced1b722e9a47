/*
 * Describes a source as id and name strings at tags 0 and 1, an int level at tag 2 and a link
 * string at tag 3. writeTo skips null strings but always writes level. readFrom reads the four
 * tags in order and keeps the endStruct result in unknownFields, which the next writeTo passes to
 * startStruct.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 来源
 */
public final class SourceInfo extends TafStruct {
    /**
     * 内容id
     */
    public String id = "";

    /**
     * 名称
     */
    public String name = "";

    /**
     * 来源级别
     */
    public int level = 1;

    /**
     * 来源链接
     */
    public String link = "";

    public SourceInfo() {
    }

    /**
     * 来源的构造函数
     *
     * @param id    内容id
     * @param name  名称
     * @param level 来源级别
     * @param link  来源链接
     */
    public SourceInfo(String id, String name, int level, String link) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.link = link;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.startStruct(unknownFields);
        if (null != this.id) {
            _os.writeString(id, 0);
        }
        if (null != this.name) {
            _os.writeString(name, 1);
        }
        _os.write(level, 2);
        if (null != this.link) {
            _os.writeString(link, 3);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.startStruct();
        this.id = _is.readString(0, false);
        this.name = _is.readString(1, false);
        // level defaults to 1, and that current value is what read receives as its int argument.
        this.level = _is.read(level, 2, false);
        this.link = _is.readString(3, false);
        unknownFields = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
