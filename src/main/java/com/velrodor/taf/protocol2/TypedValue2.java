/*
 * Encodes a short type code under tag 1 and a string value under tag 2, leaving the string out
 * when it is null. readFrom reads both back from the same tags.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

// 带类型的变量类
public final class TypedValue2 extends TafStruct {

	//变量类型
	public short type = 0;

	//变量的值
	public String value = "";

    public TypedValue2() {
    }

	/**
	 * @param type 变量类型
	 * @param value 变量的值
	 */
	public TypedValue2(short type, String value) {
		this.type = type;
		this.value = value;
	}

	@Override
	public void writeTo(TafOutputStream oos) {
		oos.begin(extension);
		// type is always written, even when it is 0, while value is written only when the null
		// check below passes.
		oos.write(type, 1);
		if (value != null) {
			oos.writeString(value, 2);
		}
		oos.end();
	}

	@Override
	public void readFrom(TafInputStream ois) {
		ois.begin();
		type = ois.read(type, 1, false);
		value = ois.readString(2, false);
		extension = ois.end();
	}

	@Override
	public void display(StringBuilder sb, int level) {
	}
}
