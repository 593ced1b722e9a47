/*
 * Encodes one news entry as a struct of fourteen fields at tags 0 through 13: strings, ints, four
 * String arrays, a StockTag array and an Attachment array. writeTo always writes the three ints
 * (type, priority and flags) and skips any reference field that is null. readFrom reads every tag
 * in the same ascending order. Each array is decoded through a read overload chosen by the static
 * type of the matching DEFAULT_ array, and the static block fills all six of these arrays with one
 * placeholder element. The endStruct result is kept in unknownFields and passed back to
 * startStruct on the next write.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 新闻数据的类
 */
public final class NewsItem extends TafStruct {
    /**
     * 默认的tags值
     */
    static String[] DEFAULT_TAGS;

    /**
     * 默认的关联的股票代码值
     */
    static String[] DEFAULT_LAB_CODES;

    /**
     * 默认的关联的新闻id值
     */
    static String[] DEFAULT_RELATED_IDS;

    /**
     * 默认的图片列表值
     */
    static String[] DEFAULT_IMAGES;

    /**
     * 默认的来源列表值
     */
    static StockTag[] DEFAULT_SOURCES;

    /**
     * 默认的附件类型值
     */
    static Attachment[] DEFAULT_ATTACHMENTS;

    static int DEFAULT_FLAGS = 0;

    /**
     * 新闻的唯一id
     */
    public String newsId = "";

    /**
     * 新闻的类型
     */
    public int type = 0;

    public String title = "";

    /**
     * 摘要
     */
    public String summary = "";

    /**
     * 优先级
     */
    public int priority = 0;

    /**
     * 产品id列表
     */
    public String[] tags = null;

    /**
     * 关联的股票代码
     */
    public String[] labCodes = null;

    /**
     * 关联的新闻
     */
    public String[] relatedIds = null;

    /**
     * 图片列表
     */
    public String[] images = null;

    /**
     * 来源
     */
    public StockTag[] sources = null;

    /**
     * 音视频url地址
     */
    public Attachment[] attachments = null;

    /**
     * url
     */
    public String url = "";

    /**
     * 标志位
     */
    public int flags = 0;

    /**
     * 发布时间
     */
    public String publishTime = "";


    public NewsItem() {
    }

    /**
     * 新闻数据的构造函数
     *
     * @param newsId       新闻的唯一id
     * @param type         新闻的类型
     * @param title        标题
     * @param summary      摘要
     * @param priority     优先级
     * @param tags         产品id列表
     * @param labCodes     关联的股票代码
     * @param relatedIds   关联的新闻
     * @param images       图片列表
     * @param sources      来源
     * @param attachments  音视频url地址
     * @param url          url
     * @param flags        标志位
     * @param publishTime  发布时间
     */
    public NewsItem(String newsId, int type, String title, String summary, int priority, String[] tags, String[] labCodes, String[] relatedIds, String[] images, StockTag[] sources, Attachment[] attachments, String url, int flags, String publishTime) {
        // Every argument, arrays included, is stored by reference without copying or null checks,
        // so a caller that later changes an array also changes what writeTo emits.
        this.newsId = newsId;
        this.type = type;
        this.title = title;
        this.summary = summary;
        this.priority = priority;
        this.tags = tags;
        this.labCodes = labCodes;
        this.relatedIds = relatedIds;
        this.images = images;
        this.sources = sources;
        this.attachments = attachments;
        this.url = url;
        this.flags = flags;
        this.publishTime = publishTime;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.startStruct(unknownFields);
        if (null != this.newsId) {
            _os.writeString(newsId, 0);
        }
        _os.write(type, 1);
        if (null != this.title) {
            _os.writeString(title, 2);
        }
        if (null != this.summary) {
            _os.writeString(summary, 3);
        }
        _os.write(priority, 4);
        // Array fields default to null, so on a freshly built item tags 5 through 10 are all left
        // out.
        if (null != this.tags) {
            _os.write(tags, 5);
        }
        if (null != this.labCodes) {
            _os.write(labCodes, 6);
        }
        if (null != this.relatedIds) {
            _os.write(relatedIds, 7);
        }
        if (null != this.images) {
            _os.write(images, 8);
        }
        if (null != this.sources) {
            _os.write(sources, 9);
        }
        if (null != this.attachments) {
            _os.write(attachments, 10);
        }
        if (null != this.url) {
            _os.writeString(url, 11);
        }
        // flags goes to tag 12, after the url string, and the write order follows the tag numbers
        // throughout.
        _os.write(flags, 12);
        if (null != this.publishTime) {
            _os.writeString(publishTime, 13);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.startStruct();
        this.newsId = _is.readString(0, false);
        this.type = _is.read(type, 1, false);
        this.title = _is.readString(2, false);
        this.summary = _is.readString(3, false);
        this.priority = _is.read(priority, 4, false);
        // The parentheses around these reads have no effect; the String[] type of the argument is
        // what picks the array overload.
        this.tags = (_is.read(DEFAULT_TAGS, 5, false));
        this.labCodes = (_is.read(DEFAULT_LAB_CODES, 6, false));
        this.relatedIds = (_is.read(DEFAULT_RELATED_IDS, 7, false));
        this.images = (_is.read(DEFAULT_IMAGES, 8, false));
        this.sources = (_is.read(DEFAULT_SOURCES, 9, false));
        this.attachments = (_is.read(DEFAULT_ATTACHMENTS, 10, false));
        this.url = _is.readString(11, false);
        this.flags = _is.read(flags, 12, false);
        // publishTime is kept as a string and is not parsed into a time value.
        this.publishTime = _is.readString(13, false);
        unknownFields = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }

    static {
        // Each template array holds exactly one element of its field's element type.
        DEFAULT_TAGS = new String[1];
        (DEFAULT_TAGS)[0] = "";

        DEFAULT_LAB_CODES = new String[1];
        (DEFAULT_LAB_CODES)[0] = "";

        DEFAULT_RELATED_IDS = new String[1];
        (DEFAULT_RELATED_IDS)[0] = "";

        DEFAULT_IMAGES = new String[1];
        (DEFAULT_IMAGES)[0] = "";

        // The sources template uses StockTag, matching the declared element type of sources.
        DEFAULT_SOURCES = new StockTag[1];
        (DEFAULT_SOURCES)[0] = new StockTag();

        DEFAULT_ATTACHMENTS = new Attachment[1];
        (DEFAULT_ATTACHMENTS)[0] = new Attachment();
    }
}
