/*
 * Encodes a paging request: an optional ClientContext header at tag 0, a sequence number at tag 1
 * and a page size at tag 2. readFrom reads the same tags in the same order.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

//分页查询请求
public final class IndexRangeRequest extends TafStruct {

	//会话头信息
	public ClientContext header = null;

	//请求序号（分页用）
	public long seqNo = 0L;

	//一页的大小，默认为500
	public int pageSize = 500;

    public IndexRangeRequest() {
    }

	public IndexRangeRequest(ClientContext header, long seqNo, int pageSize) {
		this.header = header;
		this.seqNo = seqNo;
		this.pageSize = pageSize;
	}

	@Override
	public void writeTo(TafOutputStream oos) {
		oos.begin(extension);
		if (header != null) {
			oos.write(header, 0);
		}
		oos.write(seqNo, 1);
		oos.write(pageSize, 2);
		oos.end();
	}

	static ClientContext DEFAULT_HEAD;

	static {
		DEFAULT_HEAD = new ClientContext();
	}

	@Override
	public void readFrom(TafInputStream ois) {
		ois.begin();
		header = ois.readStruct(DEFAULT_HEAD, 0, false);
		seqNo = ois.read(seqNo, 1, false);
		// ois.read receives the current pageSize, which is 500 on an instance built with the
		// no-argument constructor.
		pageSize = ois.read(pageSize, 2, false);
		extension = ois.end();
	}

	@Override
	public void display(StringBuilder sb, int level) {
	}
}
