/*
 * Holds one content record and carries it through the Taf codec. writeTo emits each field under a
 * fixed tag from 0 to 7, and readFrom reads the same tags back in the same order, so a field's tag
 * must stay identical in both methods. The extraData returned by endStruct during a read is kept
 * on the instance and handed to beginStruct on the next write.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 内容信息
 */
public final class ContentInfo extends TafStruct {
    /**
     * One-element array used only as the first argument to readArray for tag 6. It is static, so
     * every ContentInfo shares this one array.
     */
    static String[] defaultTags;

    static {
        defaultTags = new String[1];
        defaultTags[0] = "";
    }

    /**
     * 主键ID
     */
    public String id;
    /**
     * 标题
     */
    public String title;
    /**
     * 网址
     */
    public String url;
    /**
     * 来源
     */
    public String source;
    /**
     * 摘要
     */
    public String summary;
    /**
     * 文章类型
     */
    public int type;
    /**
     * 标签
     */
    public String[] tags;
    /**
     * 扩展信息
     */
    public String extra;

    /**
     * Every string field starts as an empty string rather than null, so writeTo emits it. Only
     * tags starts as null, so a fresh instance writes no tag 6.
     */
    public ContentInfo() {
        id = "";
        title = "";
        url = "";
        source = "";
        summary = "";
        type = 0;
        tags = null;
        extra = "";
    }

    public ContentInfo(String id, String title, String url, String source, String summary, int type, String[] tags, String extra) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.source = source;
        this.summary = summary;
        this.type = type;
        this.tags = tags;
        this.extra = extra;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(extraData);

        // Each object field is written only when it is non-null, so a null field simply has no tag
        // in the output. The int type at tag 5 has no such check and is always written.
        if (null != id) {
            oos.writeString(id, 0);
        }

        if (null != title) {
            oos.writeString(title, 1);
        }

        if (null != url) {
            oos.writeString(url, 2);
        }

        if (null != source) {
            oos.writeString(source, 3);
        }

        if (null != summary) {
            oos.writeString(summary, 4);
        }

        oos.writeInt(type, 5);

        if (null != tags) {
            oos.writeArray(tags, 6);
        }

        if (null != extra) {
            oos.writeString(extra, 7);
        }

        oos.endStruct();
    }

    @Override
    public void readFrom(TafInputStream ios) {
        // Reads run in tag order 0 to 7 to mirror writeTo. Every read passes false as its last
        // argument.
        ios.beginStruct();

        id = ios.readString(0, false);

        title = ios.readString(1, false);

        url = ios.readString(2, false);

        source = ios.readString(3, false);

        summary = ios.readString(4, false);

        // The current value of type is passed into readInt together with tag 5. On a
        // default-constructed instance that value is 0.
        type = ios.readInt(type, 5, false);

        tags = ios.readArray(defaultTags, 6, false);

        extra = ios.readString(7, false);

        extraData = ios.endStruct();
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {

    }
}
