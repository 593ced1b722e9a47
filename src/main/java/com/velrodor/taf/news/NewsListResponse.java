/*
 * Holds a page of news: a total count at tag 0, a NewsItem array at tag 1 and a hasMore boolean at
 * tag 2. writeTo always writes total and hasMore and skips a null items array. readFrom reads the
 * three tags in order, decoding items through the overload chosen by the NewsItem[] type of
 * DEFAULT_ITEMS, and keeps the endStruct result in unknownFields.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 新闻快讯
 */
public final class NewsListResponse extends TafStruct {
    /**
     * 默认的total值
     */
    static int DEFAULT_INDEX = 0;
    /**
     * 默认的items值
     */
    static NewsItem[] DEFAULT_ITEMS;

    /**
     * 总数量
     */
    public int total = 0;

    /**
     * 本次返回列表
     */
    public NewsItem[] items = null;

    /**
     * 是否有余下的数据
     */
    public boolean hasMore = true;

    public NewsListResponse() {
    }

    /**
     * 新闻快讯的构造函数
     *
     * @param total   总数
     * @param items   本次返回的列表
     * @param hasMore 是否有余下的数据
     */
    public NewsListResponse(int total, NewsItem[] items, boolean hasMore) {
        this.total = total;
        this.items = items;
        this.hasMore = hasMore;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.startStruct(unknownFields);
        _os.write(total, 0);
        if (null != this.items) {
            _os.write(items, 1);
        }
        _os.write(hasMore, 2);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.startStruct();
        this.total = _is.read(total, 0, false);
        this.items = (_is.read(DEFAULT_ITEMS, 1, false));
        // hasMore starts as true, and that current value is what this call receives as its boolean
        // argument.
        this.hasMore = _is.read(hasMore, 2, false);
        unknownFields = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }

    static {
        DEFAULT_ITEMS = new NewsItem[1];
        (DEFAULT_ITEMS)[0] = new NewsItem();
    }
}
