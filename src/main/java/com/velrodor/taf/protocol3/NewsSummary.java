/*
 * Serializes a short article entry under tags 0 to 5: an int id, title and content strings, an int
 * type, and picture and link URL strings. The two ints are always written, the four strings only
 * when non-null, and readFrom treats every tag as optional. extraData links the end() of a read to
 * the begin() of the next write.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class NewsSummary extends TafStruct {
    public int newsId = 0;

    public String title = "";

    public String content = "";

    public int type = 0;

    public String pictureUrl = "";

    public String linkUrl = "";

    public NewsSummary() {
    }

    public NewsSummary(int newsId, String title, String content, int type, String pictureUrl, String linkUrl) {
        this.newsId = newsId;
        this.title = title;
        this.content = content;
        this.type = type;
        this.pictureUrl = pictureUrl;
        this.linkUrl = linkUrl;
    }


    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(extraData);
        // The id and type ints are written even when 0, so they are present in every encoding this
        // class produces.
        _os.write(newsId, 0);
        if (null != title) {
            _os.writeString(title, 1);
        }
        if (null != content) {
            _os.writeString(content, 2);
        }
        _os.write(type, 3);
        if (null != pictureUrl) {
            _os.writeString(pictureUrl, 4);
        }
        if (null != linkUrl) {
            _os.writeString(linkUrl, 5);
        }
        _os.end();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        // With every read optional, decoding an empty struct leaves newsId and type at their
        // current values, 0 on a new instance.
        newsId = _is.read(newsId, 0, false);
        title = _is.readString(1, false);
        content = _is.readString(2, false);
        type = _is.read(type, 3, false);
        pictureUrl = _is.readString(4, false);
        linkUrl = _is.readString(5, false);
        extraData = _is.end();
    }

    @Override
    public void appendTo(StringBuilder _os, int _level) {
    }
}
