/*
 * Serializes the query's six fields under tags 0 to 5 and skips null object fields when writing.
 * Tags it does not read are kept in unknownFields and written back out.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Query of the theme list ("themeList"): who asks, the list level, how many rows and the filter.
 */
public final class AccountInfo extends TafStruct {
    /**
     * Shared template that tells the reader which struct type tag 5 holds; every instance passes
     * this same object.
     */
    static NewsFilter defaultDetail = new NewsFilter();

    public String openId = "";
    public int level = 0;
    public int count = 0;
    public int rank = 0;
    public int accountType = 0;
    public NewsFilter detail = null;

    public AccountInfo() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.openId != null) {
            out.write(this.openId, 0);
        }
        out.write(this.level, 1);
        out.write(this.count, 2);
        out.write(this.rank, 3);
        out.write(this.accountType, 4);
        if (this.detail != null) {
            out.write(this.detail, 5);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.openId = in.read(this.openId, 0, false);
        this.level = in.read(this.level, 1, false);
        this.count = in.read(this.count, 2, false);
        this.rank = in.read(this.rank, 3, false);
        this.accountType = in.read(this.accountType, 4, false);
        // Unlike the other fields, detail is read against the static template rather than its own
        // current value, since it starts out null.
        this.detail = in.read(defaultDetail, 5, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
