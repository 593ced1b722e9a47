/*
 * Serializes a query request at tags 0 through 9: a ClientContext, an array of names, paging and
 * sort integers, a filter, a reverse flag and a maximum count. writeTo guards only info against
 * null and writes every other field as it is. readFrom reads the tags in order, and names is the
 * only field it reads with true as the third argument.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 查询参数
 */
public final class QueryParams extends TafStruct {
    public ClientContext info = null;
    public String[] names = null;
    public int offset = 0;
    public int limit = 0;
    public int sortType = 0;
    public int sortOrder = 0;
    public int flags = 0;
    /**
     * filter starts at -1 while the other ints start at 0, so a query built with the no-argument
     * constructor sends -1 at tag 7.
     */
    public int filter = -1;
    public boolean reverse = false;
    public int maxCount = 0;

    static ClientContext defaultInfo = new ClientContext();
    /**
     * One-element String array passed to read for tag 1 so that tag is read as a string array.
     */
    static String[] defaultNames;
    static {
        defaultNames = new String[1];
        defaultNames[0] = "";
    }
    static int defaultOffset = 0;
    static int defaultLimit = 0;
    static int defaultSortType = 0;
    static int defaultSortOrder = 0;
    static int defaultFlags = 0;

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(context);
        if(null != info) _os.write(info, 0);
        _os.write(names, 1);
        _os.write(offset, 2);
        _os.write(limit, 3);
        _os.write(sortType, 4);
        _os.write(sortOrder, 5);
        _os.write(flags, 6);
        _os.write(filter, 7);
        // reverse is a boolean, so the boolean overloads of write and read handle tag 8.
        _os.write(reverse, 8);
        _os.write(maxCount, 9);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
    	_is.beginStruct();
        info = _is.readStruct(defaultInfo, 0, false);
        names = _is.read(defaultNames, 1, true);
        offset = _is.read(offset, 2, false);
        limit = _is.read(limit, 3, false);
        sortType = _is.read(sortType, 4, false);
        sortOrder = _is.read(sortOrder, 5, false);
        flags = _is.read(flags, 6, false);
        filter = _is.read(filter, 7, false);
        reverse = _is.read(reverse, 8, false);
        maxCount = _is.read(maxCount, 9, false);
        context = _is.endStruct();
    }

    public QueryParams() {
    }

    public QueryParams(ClientContext info, String[] names, int offset, int limit, int sortType, int sortOrder, int flags, int filter, boolean reverse, int maxCount) {
        this.info = info;
        this.names = names;
        this.offset = offset;
        this.limit = limit;
        this.sortType = sortType;
        this.sortOrder = sortOrder;
        this.flags = flags;
        this.filter = filter;
        this.reverse = reverse;
        this.maxCount = maxCount;
    }

	@Override
	public void display(StringBuilder builder, int level) {
	}
}
