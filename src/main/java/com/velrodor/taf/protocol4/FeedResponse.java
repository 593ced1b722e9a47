/*
 * Holds a feed reply: a status code and message, several arrays of focus entries, content, item
 * and tag records, a total count and a has-more flag. writeTo writes tags 0 to 9 in order, and
 * readFrom reads them back in that same order. Array element types come from the one-element
 * default arrays built once in the static block.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.protocol3.ResultBundle;

public final class FeedResponse extends TafStruct {
    /**
     * Each static array holds one freshly built element and is used only as the first argument to
     * readArray for its matching tag. The arrays are shared by all instances.
     */
    static ResultBundle[] defaultFocusItems;
    static ContentInfo[] defaultContents;
    static ItemInfo[] defaultItemInfos;
    static ContentInfo[] defaultContentInfos;
    static ItemInfo[] defaultMoreItems;
    static TagInfo[] defaultTags;

    static {
        defaultFocusItems = new ResultBundle[1];
        defaultFocusItems[0] = new ResultBundle();

        defaultContents = new ContentInfo[1];
        defaultContents[0] = new ContentInfo();

        defaultItemInfos = new ItemInfo[1];
        defaultItemInfos[0] = new ItemInfo();

        defaultContentInfos = new ContentInfo[1];
        defaultContentInfos[0] = new ContentInfo();

        defaultMoreItems = new ItemInfo[1];
        defaultMoreItems[0] = new ItemInfo();

        defaultTags = new TagInfo[1];
        defaultTags[0] = new TagInfo();
    }

    public int resultCode;
    public String message;
    public ResultBundle[] focusItems;
    public ContentInfo[] contents;
    public ItemInfo[] itemInfos;
    public ContentInfo[] contentInfos;
    public ItemInfo[] moreItems;
    public TagInfo[] tags;
    public int total;
    public boolean hasMore;

    /**
     * All arrays start as null, so a freshly built response writes only resultCode, message, total
     * and hasMore.
     */
    public FeedResponse() {
        resultCode = 0;
        message = "";
        focusItems = null;
        contents = null;
        itemInfos = null;
        contentInfos = null;
        moreItems = null;
        tags = null;
        total = 0;
        hasMore = false;
    }

    public FeedResponse(int resultCode, String message, ResultBundle[] focusItems, ContentInfo[] contents, ItemInfo[] itemInfos, ContentInfo[] contentInfos, ItemInfo[] moreItems, TagInfo[] tags, int total, boolean hasMore) {
        this.resultCode = resultCode;
        this.message = message;
        this.focusItems = focusItems;
        this.contents = contents;
        this.itemInfos = itemInfos;
        this.contentInfos = contentInfos;
        this.moreItems = moreItems;
        this.tags = tags;
        this.total = total;
        this.hasMore = hasMore;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(extraData);

        // resultCode, total and hasMore are primitives, so they are written on every call. Every
        // other field is written only when non-null.
        oos.writeInt(resultCode, 0);

        if (null != message) {
            oos.writeString(message, 1);
        }

        if (null != focusItems) {
            oos.writeArray(focusItems, 2);
        }

        if (null != contents) {
            oos.writeArray(contents, 3);
        }

        if (null != itemInfos) {
            oos.writeArray(itemInfos, 4);
        }

        if (null != contentInfos) {
            oos.writeArray(contentInfos, 5);
        }

        if (null != moreItems) {
            oos.writeArray(moreItems, 6);
        }

        if (null != tags) {
            oos.writeArray(tags, 7);
        }

        oos.writeInt(total, 8);

        oos.writeBoolean(hasMore, 9);

        oos.endStruct();
    }

    @Override
    public void readFrom(TafInputStream ios) {
        ios.beginStruct();

        // This is the only read in the class passed true as its last argument; all nine others
        // pass false.
        resultCode = ios.readInt(resultCode, 0, true);

        message = ios.readString(1, false);

        focusItems = ios.readArray(defaultFocusItems, 2, false);

        contents = ios.readArray(defaultContents, 3, false);

        itemInfos = ios.readArray(defaultItemInfos, 4, false);

        contentInfos = ios.readArray(defaultContentInfos, 5, false);

        moreItems = ios.readArray(defaultMoreItems, 6, false);

        tags = ios.readArray(defaultTags, 7, false);

        // Like resultCode, total and hasMore pass their current values into the read together with
        // their tags.
        total = ios.readInt(total, 8, false);

        hasMore = ios.readBoolean(hasMore, 9, false);

        extraData = ios.endStruct();
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {

    }
}
