/*
 * Carries an integer code under tag 0 and a message string under tag 1. writeTo and readFrom use
 * the same tags in the same order.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 返回码与消息
 */
public final class CodeMessage extends TafStruct {

	public int code = 0;

	public String message = "";

    public CodeMessage() {
    }

	public CodeMessage(int code, String message) {
		this.code = code;
		this.message = message;
	}

	@Override
	public void writeTo(TafOutputStream oos) {
		oos.begin(extension);
		oos.write(code, 0);
		oos.writeString(message, 1);
		oos.end();
	}

	static int defaultCode = 0;

	@Override
	public void readFrom(TafInputStream ois) {
		ois.begin();
		// Both fields are read with true as the last argument. Every other struct in this package
		// passes false for each field it reads.
		code = ois.read(code, 0, true);
		message = ois.readString(1, true);
		extension = ois.end();
	}

	@Override
	public void display(StringBuilder sb, int level) {
	}
}
