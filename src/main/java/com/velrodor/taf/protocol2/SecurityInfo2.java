/*
 * Encodes one security record across tags 1 to 9: name, kind, description, a level byte, status,
 * sub-type, timestamp, a string array and an ExtraInfo array. writeTo skips strings and arrays
 * when they are null but always writes the numeric fields. readFrom decodes tags 1 to 9 in order,
 * using static sample arrays for the two array fields, with ExtraInfo structs nested at tag 9.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

//证券信息（含标签和扩展信息）
public final class SecurityInfo2 extends TafStruct {

	public String name = "";

	public short kind = 0;

	public String desc = "";

	public byte level = 0;

	public short status = 0;

	public short subType = 0;

	public long timestamp = 0L;

	public String[] tags = null;

	public ExtraInfo[] extras = null;

    public SecurityInfo2() {
    }

	public SecurityInfo2(String name, short kind, String desc, byte level, short status, short subType, long timestamp, String[] tags, ExtraInfo[] extras) {
		this.name = name;
		this.kind = kind;
		this.desc = desc;
		this.level = level;
		this.status = status;
		this.subType = subType;
		this.timestamp = timestamp;
		this.tags = tags;
		this.extras = extras;
	}

	@Override
	public void writeTo(TafOutputStream oos) {
		oos.begin(extension);
		if (name != null) {
			oos.writeString(name, 1);
		}
		oos.write(kind, 2);
		if (desc != null) {
			oos.writeString(desc, 3);
		}
		// level is a byte, so it goes through writeByte rather than the write overloads used for
		// the other numbers.
		oos.writeByte(level, 4);
		oos.write(status, 5);
		oos.write(subType, 6);
		oos.write(timestamp, 7);
		if (tags != null) {
			oos.write(tags, 8);
		}
		if (extras != null) {
			oos.write(extras, 9);
		}
		oos.end();
	}

	static String[] DEFAULT_TAGS;

	static {
		DEFAULT_TAGS = new String[1];
		DEFAULT_TAGS[0] = "";
	}

	static ExtraInfo[] DEFAULT_EXTRAS;

	static {
		// The single default ExtraInfo is the element sample for decoding the nested structs at
		// tag 9. It is built once and shared.
		DEFAULT_EXTRAS = new ExtraInfo[1];
		DEFAULT_EXTRAS[0] = new ExtraInfo();
	}

	@Override
	public void readFrom(TafInputStream ois) {
		ois.begin();
		name = ois.readString(1, false);
		kind = ois.read(kind, 2, false);
		desc = ois.readString(3, false);
		// Passing the byte field selects the read overload whose result can be assigned back to a
		// byte, matching writeByte on the write side.
		level = ois.read(level, 4, false);
		status = ois.read(status, 5, false);
		subType = ois.read(subType, 6, false);
		timestamp = ois.read(timestamp, 7, false);
		tags = ois.read(DEFAULT_TAGS, 8, false);
		extras = ois.read(DEFAULT_EXTRAS, 9, false);
		extension = ois.end();
	}

	@Override
	public void display(StringBuilder sb, int level) {
	}
}
