/*
 * Tag-style summary of a stock: code, name, industry and market strings at tags 0 to 3 and an int
 * type at tag 4. writeTo drops any null string and always writes type, including 0. readFrom reads
 * the five tags in the same order and stores the result of endStruct in unknownFields, which the
 * next writeTo passes to startStruct.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class StockTag extends TafStruct {
    public String code = "";
    public String name = "";
    public String industry = "";
    public String market = "";
    public int type = 0;

    public StockTag() {
    }

    public StockTag(String code, String name, String industry, String market, int type) {
        this.code = code;
        this.name = name;
        this.industry = industry;
        this.market = market;
        this.type = type;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.startStruct(unknownFields);
        if (code != null) {
            output.writeString(code, 0);
        }
        if (name != null) {
            output.writeString(name, 1);
        }
        if (industry != null) {
            output.writeString(industry, 2);
        }
        if (market != null) {
            output.writeString(market, 3);
        }
        // Tag 4 is the last field. New fields need tag 5 onward, with a matching read placed
        // before endStruct.
        output.write(type, 4);
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startStruct();
        this.code = input.readString(0, false);
        this.name = input.readString(1, false);
        this.industry = input.readString(2, false);
        this.market = input.readString(3, false);
        this.type = input.read(type, 4, false);
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }
}
