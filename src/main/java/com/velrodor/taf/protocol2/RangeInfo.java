/*
 * Encodes a ClientContext at tag 0 followed by four ints (start, end, step and total) at tags 1 to
 * 4. writeTo omits info only when it is null and always writes the ints, and readFrom reads them
 * back through defaultInfo and the ints' current values.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 范围信息
 */
public final class RangeInfo extends TafStruct {
    /**
     * A RangeInfo built with the no-argument constructor has a null info, so its first write
     * carries no tag 0.
     */
    public ClientContext info = null;
    public int start = 0;
    public int end = 0;
    public int step = 0;
    public int total = 0;

    static ClientContext defaultInfo = new ClientContext();
    static int defaultStart = 0;
    static int defaultEnd = 0;

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(context);
        if(null != info) _os.write(info, 0);
        _os.write(start, 1);
        _os.write(end, 2);
        _os.write(step, 3);
        _os.write(total, 4);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
    	_is.beginStruct();
        info = _is.readStruct(defaultInfo, 0, false);
        start = _is.read(start, 1, false);
        end = _is.read(end, 2, false);
        step = _is.read(step, 3, false);
        total = _is.read(total, 4, false);
        context = _is.endStruct();
    }

    public RangeInfo() {
    }

    public RangeInfo(ClientContext info, int start, int end, int step, int total) {
        this.info = info;
        this.start = start;
        this.end = end;
        this.step = step;
        this.total = total;
    }

	@Override
	public void display(StringBuilder builder, int level) {
	}
}
