/*
 * Carries five strings at tags 1 through 5, leaving tag 0 unused. writeTo skips any field that is
 * null, and readFrom reads each tag in turn, so a string that was null on write comes back as
 * whatever readString yields for an absent tag.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 五个字符串
 */
public final class FiveStrings extends TafStruct {
    /**
     * The fields start as empty strings rather than null, so an instance built with the
     * no-argument constructor writes all five tags.
     */
    public String code = "";
    public String name = "";
    public String market = "";
    public String category = "";
    public String remark = "";

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(context);
        if(null != code) _os.writeString(code, 1);
        if(null != name) _os.writeString(name, 2);
        if(null != market) _os.writeString(market, 3);
        if(null != category) _os.writeString(category, 4);
        if(null != remark) _os.writeString(remark, 5);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
    	_is.beginStruct();
        code = _is.readString(1, false);
        name = _is.readString(2, false);
        market = _is.readString(3, false);
        category = _is.readString(4, false);
        remark = _is.readString(5, false);
        context = _is.endStruct();
    }

    public FiveStrings() {
    }

    /**
     * Stores the arguments as given; passing null for any of them drops that tag from the next
     * writeTo.
     */
    public FiveStrings(String code, String name, String market, String category, String remark) {
        this.code = code;
        this.name = name;
        this.market = market;
        this.category = category;
        this.remark = remark;
    }

	@Override
	public void display(StringBuilder builder, int level) {
	}
}
