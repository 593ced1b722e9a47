/*
 * Combines a double price at tag 1 with two nested QuoteInfo records at tags 2 and 3, leaving tag
 * 0 unused. writeTo omits a nested record that is null, and readFrom reads each one through its
 * own static template.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 成对报价信息
 */
public final class QuotePair extends TafStruct {
    public double price = 0.0;
    public QuoteInfo first = null;
    public QuoteInfo second = null;

    /**
     * Two separate template objects, one per tag, both shared by every QuotePair instance.
     */
    static QuoteInfo defaultFirst = new QuoteInfo();
    static QuoteInfo defaultSecond = new QuoteInfo();

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(context);
        _os.write(price, 1);
        if(null != first) _os.write(first, 2);
        if(null != second) _os.write(second, 3);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
    	_is.beginStruct();
        price = _is.read(price, 1, false);
        first = _is.readStruct(defaultFirst, 2, false);
        second = _is.readStruct(defaultSecond, 3, false);
        context = _is.endStruct();
    }

    public QuotePair() {
    }

    public QuotePair(double price, QuoteInfo first, QuoteInfo second) {
        this.price = price;
        this.first = first;
        this.second = second;
    }

	@Override
	public void display(StringBuilder builder, int level) {
	}
}
