/*
 * Wraps an array of StockGroup under Taf tag 1; StockSortTask decodes its reply into this type,
 * and each nested group decodes its own market and items in turn.
 */
package com.velrodor.userstock;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 结构请求返回
 */
public final class StockGroupList extends TafStruct {
    /**
     * A one-element sample shared by all instances and passed to readArray; the static block fills
     * its slot with an empty StockGroup.
     */
    static StockGroup[] DEFAULT_GROUPS = new StockGroup[1];

    static {
        DEFAULT_GROUPS[0] = new StockGroup();
    }

    public StockGroup[] groups = null;

    public StockGroupList() {
    }

    public StockGroupList(StockGroup[] groups) {
        this.groups = groups;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.setEncoding(this.encoding);
        if (null != this.groups) {
            _os.writeArray(this.groups, 1);
        }
        _os.finish();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.prepare();
        this.groups = _is.readArray(DEFAULT_GROUPS, 1, false);
        this.encoding = _is.getEncoding();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

}
