/*
 * Request body for the single label call: keyword at tag 0, page number at tag 1 and market at tag
 * 2. The int is always written, so a pageNo of 0 still goes on the wire, while a null keyword or
 * market is dropped from the encoding.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class LabelQuery extends TafStruct {
    public String keyword = "";
    public int pageNo = 0;
    public String market = "";

    public LabelQuery() {
    }

    /**
     * No range check is applied to pageNo, so a negative value is encoded as given.
     */
    public LabelQuery(String keyword, int pageNo, String market) {
        this.keyword = keyword;
        this.pageNo = pageNo;
        this.market = market;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.startStruct(unknownFields);
        if (keyword != null) {
            output.writeString(keyword, 0);
        }
        output.write(pageNo, 1);
        if (market != null) {
            output.writeString(market, 2);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startStruct();
        this.keyword = input.readString(0, false);
        this.pageNo = input.read(pageNo, 1, false);
        this.market = input.readString(2, false);
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }
}
