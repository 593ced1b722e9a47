/*
 * Pairs a ClientContext at tag 0 with an array of StatusRecord at tag 1; writeTo leaves out
 * whichever is null, and readFrom reads the struct through defaultInfo and the array through the
 * one-element defaultItems.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 股票信息请求
 */
public final class StockInfoRequest extends TafStruct {
    public ClientContext info = null;
    public StatusRecord[] items = null;

    static ClientContext defaultInfo = new ClientContext();
    /**
     * Static one-element array whose StatusRecord element shows read the element type; all
     * instances share it.
     */
    static StatusRecord[] defaultItems;
    static {
        defaultItems = new StatusRecord[1];
        StatusRecord ref0 = new StatusRecord();
        defaultItems[0] = ref0;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(context);
        if(null != info) _os.write(info, 0);
        if(null != items) _os.write(items, 1);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
    	_is.beginStruct();
        info = _is.readStruct(defaultInfo, 0, false);
        items = _is.read(defaultItems, 1, false);
        context = _is.endStruct();
    }

    public StockInfoRequest() {
    }

    public StockInfoRequest(ClientContext info, StatusRecord[] items) {
        this.info = info;
        this.items = items;
    }

	@Override
	public void display(StringBuilder builder, int level) {
	}
}
