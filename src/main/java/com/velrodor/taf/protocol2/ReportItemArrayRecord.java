/*
 * Wraps an array of ReportItem at tag 1, leaving tag 0 unused; writeTo skips it when null and
 * readFrom reads it with the last argument false.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// 报表集合记录
public final class ReportItemArrayRecord extends TafStruct {
    /**
     * Template for read at tag 1, holding one ReportItem placed in its only slot by the static
     * block.
     */
    static ReportItem[] defaultItems = new ReportItem[1];
    public ReportItem[] items = null; // 条目列表

    static {
        defaultItems[0] = new ReportItem();
    }

    public ReportItemArrayRecord() {}

    public ReportItemArrayRecord(ReportItem[] items) {
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(extras);
        if (items != null) {
            oos.write(items, 1);
        }
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        items = ois.read(defaultItems, 1, false);
        extras = ois.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}
}
