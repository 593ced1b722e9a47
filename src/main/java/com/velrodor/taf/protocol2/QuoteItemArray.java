/*
 * Wraps an array of SummaryInfo at tag 1; writeTo skips it when null, and readFrom reads it back
 * using a one-element static sample for the element type.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 报价条目列表
 */
public final class QuoteItemArray extends TafStruct {
    public SummaryInfo[] items = null;

    /**
     * Filled once in the static initializer and shared by all instances, so changing its element
     * changes what every readFrom passes.
     */
    static SummaryInfo[] defaultItems;
    static {
        defaultItems = new SummaryInfo[1];
        SummaryInfo ref0 = new SummaryInfo();
        defaultItems[0] = ref0;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(context);
        if(null != items) _os.write(items, 1);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
    	_is.beginStruct();
        items = _is.read(defaultItems, 1, false);
        context = _is.endStruct();
    }

    public QuoteItemArray() {
    }

    public QuoteItemArray(SummaryInfo[] items) {
        this.items = items;
    }

	@Override
	public void display(StringBuilder builder, int level) {
	}
}
