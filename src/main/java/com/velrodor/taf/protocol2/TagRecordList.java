/*
 * Wraps an array of TagRecord entries under tag 1. writeTo leaves the array out when it is null,
 * and readFrom reads the same tag back into the field.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 分类标签列表
 */
public final class TagRecordList extends TafStruct {

    /**
     * 分类标签
     */
    public TagRecord[] tags = null;

    /**
     * Shared placeholder array holding one empty TagRecord, handed to the stream in readFrom
     * instead of the current tags.
     */
    static TagRecord[] defaultTags = new TagRecord[1];

    static {
        defaultTags[0] = new TagRecord();
    }

    public TagRecordList() {
    }

    public TagRecordList(TagRecord[] tags) {
        this.tags = tags;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeStart(type);
        if (tags != null) {
            os.write(tags, 1);
        }
        os.writeEnd();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.readStart();
        tags = is.read(defaultTags, 1, false);
        type = is.readEnd();
    }

    @Override
    public void display(StringBuilder builder, int level) {

    }
}
