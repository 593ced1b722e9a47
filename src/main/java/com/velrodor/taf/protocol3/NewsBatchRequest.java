/*
 * Serializes a paged batch request: an optional AttributeRecord, an optional array of
 * NewsTargetInfo entries, and a page index and page size, under tags 0 to 3. writeTo and readFrom
 * must use the same tag for each field. The value end() returns after a read is kept in extraData
 * and passed back to begin() on the next write.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class NewsBatchRequest extends TafStruct {
    public AttributeRecord info = null;

    public NewsTargetInfo items[] = null;

    public int pageIndex = 0;

    public int pageSize = 0;

    public NewsBatchRequest() {
    }

    public NewsBatchRequest(AttributeRecord info, NewsTargetInfo items[], int pageIndex, int pageSize) {
        this.info = info;
        this.items = items;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }


    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(extraData);
        // Null object fields are left out of the output. readFrom reads tags 0 and 1 as not
        // required, so their absence does not fail decoding.
        if (null != info) {
            _os.write(info, 0);
        }
        if (null != items) {
            _os.write(items, 1);
        }
        _os.write(pageIndex, 2);
        _os.write(pageSize, 3);
        _os.end();
    }

    static AttributeRecord defaultInfo = new AttributeRecord();
    /**
     * One-element prototype array. The element that the static block puts in slot 0 gives the
     * reader the element type for tag 1.
     */
    static NewsTargetInfo defaultList[] = new NewsTargetInfo[1];

    static {
        defaultList[0] = new NewsTargetInfo();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        info = _is.readStruct(defaultInfo, 0, false);
        items = _is.read(defaultList, 1, false);
        // The current field value is the fallback, so on a new instance a missing tag leaves
        // pageIndex and pageSize at 0.
        pageIndex = _is.read(pageIndex, 2, false);
        pageSize = _is.read(pageSize, 3, false);
        extraData = _is.end();
    }

    @Override
    public void appendTo(StringBuilder _os, int _level) {
    }
}
