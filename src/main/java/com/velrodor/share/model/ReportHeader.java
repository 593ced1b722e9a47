/*
 * Tagged struct of three strings at tags 0, 1 and 2, which AnalyRequest sends at its own tag 0.
 * writeTo leaves out any string that is null, and readFrom reads all three tags back with the same
 * numbers.
 */
package com.velrodor.share.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Report消息头
 *
 */
public final class ReportHeader extends TafStruct {

    public String primaryValue = "";
    public String secondaryValue = "";
    public String tertiaryValue = "";

    /**
     * All three fields start as empty strings, so a header built this way writes all three tags.
     */
    public ReportHeader() {
    }

    /**
     * Null arguments are stored as given and then omitted by writeTo.
     */
    public ReportHeader(String primaryValue, String secondaryValue, String tertiaryValue) {
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.tertiaryValue = tertiaryValue;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(unknownFields);
        if (this.primaryValue != null) {
            out.writeString(this.primaryValue, 0);
        }
        if (this.secondaryValue != null) {
            out.writeString(this.secondaryValue, 1);
        }
        if (this.tertiaryValue != null) {
            out.writeString(this.tertiaryValue, 2);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.primaryValue = in.readString(0, false);
        this.secondaryValue = in.readString(1, false);
        this.tertiaryValue = in.readString(2, false);
        unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int i) {

    }
}
