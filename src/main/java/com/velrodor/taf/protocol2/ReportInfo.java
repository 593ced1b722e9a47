/*
 * Serializes a ClientContext at tag 0, two longs at tags 1 and 2, a float ratio at tag 3 and a
 * byte type at tag 4. writeTo skips info when it is null and writes the others unconditionally;
 * readFrom reads the same tags in order.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 报价信息
 */
public final class ReportInfo extends TafStruct {
    public ClientContext info = null;
    public long timestamp = 0;
    public long volume = 0;
    public float ratio = 0.0f;
    /**
     * Defaults to 3, not 0, so a report built with the no-argument constructor sends 3 at tag 4.
     */
    public byte type = 3;

    static ClientContext defaultInfo = new ClientContext();

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(context);
        if(null != info) _os.write(info, 0);
        _os.write(timestamp, 1);
        _os.write(volume, 2);
        _os.write(ratio, 3);
        // writeByte is used for type on the write side, while the read side relies on the byte
        // overload of read, chosen by the field's type.
        _os.writeByte(type, 4);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
    	_is.beginStruct();
        info = _is.readStruct(defaultInfo, 0, false);
        timestamp = _is.read(timestamp, 1, false);
        volume = _is.read(volume, 2, false);
        ratio = _is.read(ratio, 3, false);
        type = _is.read(type, 4, false);
        context = _is.endStruct();
    }

    public ReportInfo() {
    }

    public ReportInfo(ClientContext info, long timestamp, long volume, float ratio, byte type) {
        this.info = info;
        this.timestamp = timestamp;
        this.volume = volume;
        this.ratio = ratio;
        this.type = type;
    }

	@Override
	public void display(StringBuilder builder, int level) {
	}
}
