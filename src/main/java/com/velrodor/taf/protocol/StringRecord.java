/*
 * Encodes a title and a summary string, an int level and a string array under tags 0 to 3 of one
 * struct. readFrom reads them back under the same tags and keeps the context from endStruct for
 * the next write.
 */
package com.velrodor.taf.protocol;

/**
 * 字符串记录
 */

public final class StringRecord extends com.velrodor.taf.wup.codec.TafStruct {
    public String title = "";
    public String summary = "";
    public int level = 0;
    public String tags[] = null;

    public StringRecord() {
    }

    public StringRecord(String title, String summary, int level, String tags[]) {
        this.title = title;
        this.summary = summary;
        this.level = level;
        this.tags = tags;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.startStruct(codecContext);
        // title and summary are written with no null check, unlike tags at tag 3; their field
        // initializers give both a non-null empty string.
        _os.writeString(title, 0);
        _os.writeString(summary, 1);
        _os.write(level, 2);
        if (null != tags) {
            _os.write(tags, 3);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.startStruct();
        // These two reads pass true, where every other read in these structs passes false.
        title = _is.readString(0, true);
        summary = _is.readString(1, true);
        level = _is.read(level, 2, false);
        tags = _is.read(defaultTags, 3, false);
        codecContext = _is.endStruct();
    }

    static String[] defaultTags;

    static {
        // A static one-element String array, used as the template for reading tag 3 by every
        // instance.
        defaultTags = new String[1];
        defaultTags[0] = "";
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
