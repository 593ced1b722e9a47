/*
 * Encodes an optional ClientContext header at tag 0 and an optional array of key strings at tag 1.
 * readFrom decodes them back from the same tags, using shared static samples.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

//带会话头和键列表的请求
public final class KeyedRequest2 extends TafStruct {

	//会话头信息
	public ClientContext header = null;

	public String[] keys = null;

    public KeyedRequest2() {
    }

	public KeyedRequest2(ClientContext header, String[] keys) {
		this.header = header;
		this.keys = keys;
	}

	@Override
	public void writeTo(TafOutputStream oos) {
		oos.begin(extension);
		if (header != null) {
			oos.write(header, 0);
		}
		if (keys != null) {
			oos.write(keys, 1);
		}
		oos.end();
	}

	static ClientContext DEFAULT_HEAD;

	static {
		DEFAULT_HEAD = new ClientContext();
	}

	/**
	 * One-element sample array that readFrom passes to ois.read when decoding the tag 1 key array.
	 */
	static String[] DEFAULT_KEYS;

	static {
		DEFAULT_KEYS = new String[1];
		DEFAULT_KEYS[0] = "";
	}

	@Override
	public void readFrom(TafInputStream ois) {
		ois.begin();
		header = ois.readStruct(DEFAULT_HEAD, 0, false);
		keys = ois.read(DEFAULT_KEYS, 1, false);
		extension = ois.end();
	}

	@Override
	public void display(StringBuilder sb, int level) {
	}
}
