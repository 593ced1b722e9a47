/*
 * Serializes a flat article record of twelve fields under tags 0 to 11: category and subcategory
 * ints, six strings, and int fields for publish time, flag, read count and comment count. Each int
 * field is always written, each string is skipped when null, and readFrom reads every tag as not
 * required. The extraData value from a read's end() is passed to begin() on the next write.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class NewsItem extends TafStruct {
    public int category = 0;

    public int subCategory = 0;

    public String title = "";

    public String summary = "";

    public String author = "";

    public String source = "";

    public String url = "";

    public int publishTime = 0;

    public int flag = 0;

    public String imageUrl = "";

    public int readCount = 0;

    public int commentCount = 0;

    public NewsItem() {
    }

    public NewsItem(int category, int subCategory, String title, String summary, String author, String source, String url, int publishTime, int flag, String imageUrl, int readCount, int commentCount) {
        this.category = category;
        this.subCategory = subCategory;
        this.title = title;
        this.summary = summary;
        this.author = author;
        this.source = source;
        this.url = url;
        this.publishTime = publishTime;
        this.flag = flag;
        this.imageUrl = imageUrl;
        this.readCount = readCount;
        this.commentCount = commentCount;
    }


    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(extraData);
        _os.write(category, 0);
        _os.write(subCategory, 1);
        // Strings are written only when non-null, so an unset field leaves its tag out of the
        // encoding entirely.
        if (null != title) {
            _os.writeString(title, 2);
        }
        if (null != summary) {
            _os.writeString(summary, 3);
        }
        if (null != author) {
            _os.writeString(author, 4);
        }
        if (null != source) {
            _os.writeString(source, 5);
        }
        if (null != url) {
            _os.writeString(url, 6);
        }
        // publishTime is an int and is written even when 0; readers get 0 back both when it was 0
        // and, on a new instance, when tag 7 is missing.
        _os.write(publishTime, 7);
        _os.write(flag, 8);
        if (null != imageUrl) {
            _os.writeString(imageUrl, 9);
        }
        _os.write(readCount, 10);
        _os.write(commentCount, 11);
        _os.end();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        // Each primitive read passes the field's current value as the fallback. On a fresh
        // instance, absent tags leave the value 0 from the field initializer.
        category = _is.read(category, 0, false);
        subCategory = _is.read(subCategory, 1, false);
        // String reads take no default argument, so the field initializer's empty string is
        // replaced by whatever readString returns for an absent tag.
        title = _is.readString(2, false);
        summary = _is.readString(3, false);
        author = _is.readString(4, false);
        source = _is.readString(5, false);
        url = _is.readString(6, false);
        publishTime = _is.read(publishTime, 7, false);
        flag = _is.read(flag, 8, false);
        imageUrl = _is.readString(9, false);
        readCount = _is.read(readCount, 10, false);
        commentCount = _is.read(commentCount, 11, false);
        extraData = _is.end();
    }

    @Override
    public void appendTo(StringBuilder _os, int _level) {
    }
}
