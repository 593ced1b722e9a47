/*
 * Encodes five int settings (type, start, count, flags and version) as struct tags 0 through 4.
 * Because they are primitives, all five are always written, with no null checks. readFrom reads
 * them back in the same tag order, passing each field's current value as the int argument, and
 * keeps the endStruct result in unknownFields for the next writeTo.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 新闻过滤
 */
public final class NewsFilter extends TafStruct {
    /**
     * 默认的int值
     */
    static int DEFAULT_SIZE = 0;
    /**
     * 默认的int值
     */
    static int DEFAULT_OFFSET = 0;

    /**
     * 类型
     */
    public int type = 0;
    /**
     * 起始索引
     */
    public int start = 0;
    /**
     * 获取的数目
     */
    public int count = 0;
    /**
     * 标志位
     */
    public int flags = 0;
    /**
     * 客户端版本
     */
    public int version = 0;

    public NewsFilter() {
    }

    /**
     * 新闻过滤的构造函数
     *
     * @param type      类型
     * @param start     起始索引
     * @param count     获取的数目
     * @param flags     标志位
     * @param version   客户端版本
     */
    public NewsFilter(int type, int start, int count, int flags, int version) {
        // Values are stored unchecked, so a negative start or count passes through to the encoded
        // struct as it is.
        this.type = type;
        this.start = start;
        this.count = count;
        this.flags = flags;
        this.version = version;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.startStruct(unknownFields);
        _os.write(type, 0);
        _os.write(start, 1);
        _os.write(count, 2);
        _os.write(flags, 3);
        _os.write(version, 4);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.startStruct();
        // On a fresh instance, every current value passed here is 0.
        this.type = _is.read(type, 0, false);
        this.start = _is.read(start, 1, false);
        this.count = _is.read(count, 2, false);
        this.flags = _is.read(flags, 3, false);
        this.version = _is.read(version, 4, false);
        unknownFields = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
