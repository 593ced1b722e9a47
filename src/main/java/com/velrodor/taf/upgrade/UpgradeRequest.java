/*
 * Wraps a single UpgradeParams under tag 0; UpgradeChecker tasks put this object into the request
 * packet under "req".
 */
package com.velrodor.taf.upgrade;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 用来向升级服务提交请求的请求参数
 *
 */
public final class UpgradeRequest extends TafStruct {

	// 请求参数
	public UpgradeParams params;

	public UpgradeRequest() {
		this.params = null;
	}
	
	public UpgradeRequest(UpgradeParams params) {
		this.params = params;
	}

	@Override
	public void writeTo(TafOutputStream _os) {
		_os.beginStruct(extraFields);
		// A null params omits tag 0, leaving a struct with no fields.
		if (null != this.params) {
		    _os.write(params, 0);
		}
		_os.endStruct();
	}

	@Override
	public void readFrom(TafInputStream _is) {
		_is.beginStruct();
		params = _is.readStruct(DEFAULT_PARAMS, 0, false);
		extraFields = _is.endStruct();
	}

	@Override
	public void display(StringBuilder stringBuilder, int level) {
	}

	/**
	 * Shared sample handed to readStruct for tag 0, built once at class load with the empty-string
	 * fields from the no-arg constructor.
	 */
	static UpgradeParams DEFAULT_PARAMS = new UpgradeParams();
}
