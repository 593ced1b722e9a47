/*
 * Pairs an optional ClientContext header at tag 0 with a user id at tag 1 for encoding. readFrom
 * decodes the header as a nested struct and the id from the same tags.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

//带会话头和用户id的请求
public final class IdRequest extends TafStruct {

	//会话头信息
	public ClientContext header = null;

	//用户id
	public long userId = 0L;

    public IdRequest() {
    }

	public IdRequest(ClientContext header, long userId) {
		this.header = header;
		this.userId = userId;
	}

	@Override
	public void writeTo(TafOutputStream oos) {
		oos.begin(extension);
		if (header != null) {
			oos.write(header, 0);
		}
		oos.write(userId, 1);
		oos.end();
	}

	/**
	 * Sample ClientContext that readStruct receives when decoding the nested header at tag 0. It
	 * is built once and shared by all instances.
	 */
	static ClientContext DEFAULT_HEAD;

	static {
		DEFAULT_HEAD = new ClientContext();
	}

	@Override
	public void readFrom(TafInputStream ois) {
		ois.begin();
		header = ois.readStruct(DEFAULT_HEAD, 0, false);
		userId = ois.read(userId, 1, false);
		extension = ois.end();
	}

	@Override
	public void display(StringBuilder sb, int level) {
	}
}
