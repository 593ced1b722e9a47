/*
 * Carries the app and device identity sent inside an UpgradeRequest, under tags 0 to 5. appId and
 * appVersion form the required part. writeTo writes them without a null check, and readFrom reads
 * them with the flag set to true. The other tags are written only when non-null and are read with
 * the flag set to false.
 */
package com.velrodor.taf.upgrade;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * 用来向升级服务提交UpgradeRequest请求的参数对象
 *
 */
public final class UpgradeParams extends TafStruct {

	// 应用ID
	public String appId;
	// 应用版本
	public String appVersion;
	// 发布渠道
	public String channel;
	// 设备ID
	public String deviceId;
	// 用户id
	public String userId;
	// 其他参数
	public Map<String, String> properties;

	public UpgradeParams() {
		this.appId = "";
		this.appVersion = "";
		this.channel = "";
		this.deviceId = "";
		this.userId = "";
		// properties starts null, so a default-built object leaves tag 5 out.
		this.properties = null;
	}
	
	public UpgradeParams(String appId, String appVersion, String channel, String deviceId, String userId, Map<String, String> properties) {
		this.appId = appId;
		this.appVersion = appVersion;
		this.channel = channel;
		this.deviceId = deviceId;
		this.userId = userId;
		this.properties = properties;
	}

	@Override
	public void writeTo(TafOutputStream _os) {
		_os.beginStruct(extraFields);
		_os.writeString(appId, 0);
		_os.writeString(appVersion, 1);
		if (null != this.channel) {
		    _os.writeString(channel, 2);
		}
		if (null != this.deviceId) {
		    _os.writeString(deviceId, 3);
		}
		if (null != this.userId) {
		    _os.writeString(userId, 4);
		}
		if (null != this.properties) {
		    _os.write(properties, 5);
		}
		_os.endStruct();
	}

	@Override
	public void readFrom(TafInputStream _is) {
		_is.beginStruct();
		// Only tags 0 and 1 pass true, matching the two strings that writeTo writes
		// unconditionally.
		appId = _is.readString(0, true);
		appVersion = _is.readString(1, true);
		channel = _is.readString(2, false);
		deviceId = _is.readString(3, false);
		userId = _is.readString(4, false);
		// EMPTY_MAP is passed as the sample map for tag 5.
		properties = _is.read(EMPTY_MAP, 5, false);
		extraFields = _is.endStruct();
	}

	@Override
	public void display(StringBuilder stringBuilder, int level) {
	}

	/**
	 * A shared static sample map whose single String-to-String entry is added in the static block,
	 * so it is not empty despite its name; it gives read a key and value to take types from.
	 */
	static Map<String, String> EMPTY_MAP = new HashMap<String, String>();
	static {
		EMPTY_MAP.put("", "");
	}
}
