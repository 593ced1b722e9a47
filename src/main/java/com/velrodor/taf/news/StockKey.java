/*
 * Market and code strings identifying a stock, at tags 0 and 1. Each is skipped on write when
 * null, and since there are no primitive fields, a key with both strings null encodes as an empty
 * struct. readFrom reads both tags and keeps the result of endStruct in unknownFields for the next
 * write.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class StockKey extends TafStruct {
    public String market = "";
    public String code = "";

    public StockKey() {
    }

    public StockKey(String market, String code) {
        this.market = market;
        this.code = code;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.startStruct(unknownFields);
        if (market != null) {
            output.writeString(market, 0);
        }
        if (code != null) {
            output.writeString(code, 1);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startStruct();
        this.market = input.readString(0, false);
        this.code = input.readString(1, false);
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }
}
