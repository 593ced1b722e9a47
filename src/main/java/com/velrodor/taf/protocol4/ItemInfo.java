/*
 * Carries one item record of six strings, key, title, url, cover, desc and extra, under tags 0 to
 * 5. writeTo and readFrom use the same tag for each field and keep extraData from one read to the
 * next write. FeedResponse uses this type for its itemInfos and moreItems arrays.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 条目信息
 */
public final class ItemInfo extends TafStruct {
    /**
     * 代码
     */
    public String key;
    /**
     * 标题
     */
    public String title;
    /**
     * 网址
     */
    public String url;
    /**
     * 封面
     */
    public String cover;
    /**
     * 描述
     */
    public String desc;
    /**
     * 扩展信息
     */
    public String extra;

    /**
     * All six strings start empty rather than null, so a default instance writes every tag.
     */
    public ItemInfo() {
        key = "";
        title = "";
        url = "";
        cover = "";
        desc = "";
        extra = "";
    }

    public ItemInfo(String key, String title, String url, String cover, String desc, String extra) {
        this.key = key;
        this.title = title;
        this.url = url;
        this.cover = cover;
        this.desc = desc;
        this.extra = extra;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(extraData);

        // Any field set to null is left out of the output entirely rather than written as empty.
        // Its tag then does not appear in the stream.
        if (null != key) {
            oos.writeString(key, 0);
        }

        if (null != title) {
            oos.writeString(title, 1);
        }

        if (null != url) {
            oos.writeString(url, 2);
        }

        if (null != cover) {
            oos.writeString(cover, 3);
        }

        if (null != desc) {
            oos.writeString(desc, 4);
        }

        if (null != extra) {
            oos.writeString(extra, 5);
        }

        oos.endStruct();
    }

    @Override
    public void readFrom(TafInputStream ios) {
        ios.beginStruct();

        // Every read passes false as its last argument, and the order matches writeTo tag for tag.
        key = ios.readString(0, false);

        title = ios.readString(1, false);

        url = ios.readString(2, false);

        cover = ios.readString(3, false);

        desc = ios.readString(4, false);

        extra = ios.readString(5, false);

        // The value returned by endStruct replaces extraData, so the next writeTo passes it to
        // beginStruct.
        extraData = ios.endStruct();
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {

    }
}
