/*
 * Pairs a ClientContext at tag 0 with a label string at tag 1 in one TAF struct; writeTo skips a
 * null field, and readFrom reads both tags back in order and keeps endStruct's result in context
 * for the next write.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 股票标签请求
 */
public final class StockLabelRequest extends TafStruct {
    public ClientContext info = null;
    public String label = "";

    /**
     * Template that tells readStruct the ClientContext type for tag 0.
     */
    static ClientContext defaultInfo = new ClientContext();

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(context);
        if(null != info) _os.write(info, 0);
        if(null != label) _os.writeString(label, 1);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
    	_is.beginStruct();
        info = _is.readStruct(defaultInfo, 0, false);
        label = _is.readString(1, false);
        context = _is.endStruct();
    }

    public StockLabelRequest() {
    }

    /**
     * Stores both references as given; a null label means writeTo sends no tag 1.
     */
    public StockLabelRequest(ClientContext info, String label) {
        this.info = info;
        this.label = label;
    }

	@Override
	public void display(StringBuilder builder, int level) {
	}
}
