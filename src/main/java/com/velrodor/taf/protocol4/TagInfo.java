/*
 * Carries one tag record of four strings, key, title, url and extra, under tags 0 to 3. writeTo
 * and readFrom match tag for tag, and extraData is kept from one read for the next write.
 * FeedResponse uses this type for its tags array.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 标签信息
 */
public final class TagInfo extends TafStruct {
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
     * 扩展信息
     */
    public String extra;

    /**
     * All four strings start empty, so a default instance writes every tag.
     */
    public TagInfo() {
        key = "";
        title = "";
        url = "";
        extra = "";
    }

    public TagInfo(String key, String title, String url, String extra) {
        this.key = key;
        this.title = title;
        this.url = url;
        this.extra = extra;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(extraData);

        // A null string is skipped, leaving its tag out of the written struct.
        if (null != key) {
            oos.writeString(key, 0);
        }

        if (null != title) {
            oos.writeString(title, 1);
        }

        if (null != url) {
            oos.writeString(url, 2);
        }

        if (null != extra) {
            oos.writeString(extra, 3);
        }

        oos.endStruct();
    }

    @Override
    public void readFrom(TafInputStream ios) {
        ios.beginStruct();

        // Each read passes false as its last argument and follows the same tag order as writeTo.
        key = ios.readString(0, false);

        title = ios.readString(1, false);

        url = ios.readString(2, false);

        extra = ios.readString(3, false);

        extraData = ios.endStruct();
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {

    }
}
