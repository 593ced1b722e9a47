/*
 * Pairs a ClientContext at tag 0 with a name string at tag 1 in one TAF struct; writeTo leaves out
 * either field when it is null, and readFrom reads the nested struct through the static
 * defaultInfo template.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 命名股票请求
 */
public final class NamedStockRequest extends TafStruct {
    public ClientContext info = null;
    public String name = "";

    /**
     * Shared by all instances; readStruct takes it as the type sample for tag 0.
     */
    static ClientContext defaultInfo = new ClientContext();

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(context);
        if(null != info) _os.write(info, 0);
        if(null != name) _os.writeString(name, 1);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
    	_is.beginStruct();
        info = _is.readStruct(defaultInfo, 0, false);
        name = _is.readString(1, false);
        context = _is.endStruct();
    }

    public NamedStockRequest() {
    }

    public NamedStockRequest(ClientContext info, String name) {
        this.info = info;
        this.name = name;
    }

	@Override
	public void display(StringBuilder builder, int level) {
	}
}
