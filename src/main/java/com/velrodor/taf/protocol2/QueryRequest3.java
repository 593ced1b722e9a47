/*
 * Builds a paged query: an optional ClientContext at tag 0, an optional keyword at tag 1, and five
 * ints at tags 2 to 6. writeTo leaves out tag 0 or 1 when that reference is null but always writes
 * the ints. readFrom reads tags 0 to 6 in order, taking the context struct through the shared
 * sample.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class QueryRequest3 extends TafStruct {
    static ClientContext cache_identity;
    static int cache_sortType = 0;
    static int cache_filter = 0;

    public ClientContext identity = null;
    public String keyword = "";
    public int startIndex = 0;
    public int count = 0;
    public int sortType = 0;
    public int filter = 0;
    public int market = 0;

    public QueryRequest3() {
    }

    public QueryRequest3(ClientContext identity, String keyword, int startIndex, int count, int sortType, int filter, int market) {
        this.identity = identity;
        this.keyword = keyword;
        this.startIndex = startIndex;
        this.count = count;
        this.sortType = sortType;
        this.filter = filter;
        this.market = market;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(context);
        // With identity and keyword both null, only tags 2 to 6 are written. For example, a query
        // with startIndex 0 and count 20 carries just those two ints plus sortType, filter and
        // market.
        if (identity != null) {
            _os.write(identity, 0);
        }
        if (keyword != null) {
            _os.writeString(keyword, 1);
        }
        _os.write(startIndex, 2);
        _os.write(count, 3);
        _os.write(sortType, 4);
        _os.write(filter, 5);
        _os.write(market, 6);
        _os.end();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        identity = _is.readStruct(cache_identity, 0, false);
        keyword = _is.readString(1, false);
        startIndex = _is.read(startIndex, 2, false);
        count = _is.read(count, 3, false);
        sortType = _is.read(sortType, 4, false);
        filter = _is.read(filter, 5, false);
        market = _is.read(market, 6, false);
        context = _is.end();
    }

    @Override
    public void display(StringBuilder _ds, int _level) {

    }

    static {
        cache_identity = new ClientContext();
    }
}
