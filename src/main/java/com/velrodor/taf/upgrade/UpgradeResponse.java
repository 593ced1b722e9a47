/*
 * Holds the upgrade service's reply, carrying status, message, server time, download URL, package
 * MD5, file name, size, version code and name, a forced-upgrade flag and extra key-value pairs
 * under tags 0 to 10. UpgradeChecker decodes it from the "rsp" entry of a reply packet. writeTo
 * skips null strings and a null extras map. readFrom treats every tag as optional and passes the
 * current primitive values as defaults.
 */
package com.velrodor.taf.upgrade;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * 升级服务返回的结果响应
 *
 */
public final class UpgradeResponse extends TafStruct {

	// 返回码
	public int status;
	// 升级提示信息
	public String message;
	// 服务器时间戳
	public long timestamp;
	// App下载地址
	public String url;
	// App包文件的MD5值
	public String md5;
	// App包文件名
	public String fileName;
	// App包文件大小
	public long size;
	// App版本id
	public long versionCode;
	// App版本名称
	public String versionName;
	// 是否需要强制升级
	public byte forceFlag;
	// 扩展信息
	public Map<String, String> extras;

	public UpgradeResponse() {
		this.status = 0;
		this.message = "";
		this.timestamp = 0L;
		this.url = "";
		this.md5 = "";
		this.fileName = "";
		this.size = 0L;
		this.versionCode = 0L;
		this.versionName = "";
		// forceFlag is a byte, so writeTo writes tag 9 with writeByte and readFrom reads it with
		// the byte-typed read; both sides must keep it a byte.
		this.forceFlag = 0;
		// extras starts null, so a default-built response leaves tag 10 out.
		this.extras = null;
	}
	
	public UpgradeResponse(int status, String message, long timestamp, String url, String md5, String fileName, long size, long versionCode, String versionName, byte forceFlag, Map<String, String> extras) {
		this.status = status;
		this.message = message;
		this.timestamp = timestamp;
		this.url = url;
		this.md5 = md5;
		this.fileName = fileName;
		this.size = size;
		this.versionCode = versionCode;
		this.versionName = versionName;
		this.forceFlag = forceFlag;
		this.extras = extras;
	}

	@Override
	public void writeTo(TafOutputStream _os) {
		_os.beginStruct(extraFields);
		// status, timestamp, size, versionCode and forceFlag are primitives and are always
		// written, while the string fields and extras depend on their null checks.
		_os.write(status, 0);
		if (null != this.message) {
		    _os.writeString(message, 1);
		}
		_os.write(timestamp, 2);
		if (null != this.url) {
		    _os.writeString(url, 3);
		}
		if (null != this.md5) {
		    _os.writeString(md5, 4);
		}
		if (null != this.fileName) {
		    _os.writeString(fileName, 5);
		}
		_os.write(size, 6);
		_os.write(versionCode, 7);
		if (null != this.versionName) {
		    _os.writeString(versionName, 8);
		}
		_os.writeByte(forceFlag, 9);
		if (null != this.extras) {
		    _os.write(extras, 10);
		}
		_os.endStruct();
	}

	@Override
	public void readFrom(TafInputStream _is) {
		_is.beginStruct();
		status = _is.read(status, 0, false);
		message = _is.readString(1, false);
		timestamp = _is.read(timestamp, 2, false);
		url = _is.readString(3, false);
		md5 = _is.readString(4, false);
		fileName = _is.readString(5, false);
		size = _is.read(size, 6, false);
		versionCode = _is.read(versionCode, 7, false);
		versionName = _is.readString(8, false);
		forceFlag = _is.read(forceFlag, 9, false);
		extras = _is.read(EMPTY_MAP, 10, false);
		extraFields = _is.endStruct();
	}

	@Override
	public void display(StringBuilder stringBuilder, int level) {
	}

	/**
	 * A shared sample map for tag 10, filled in the static block with one String-to-String entry,
	 * so it is not empty despite its name.
	 */
	static Map<String, String> EMPTY_MAP = new HashMap<String, String>();
	static {
		EMPTY_MAP.put("", "");
	}
}
