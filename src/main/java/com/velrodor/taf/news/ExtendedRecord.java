/*
 * Serializes an end time, a token, flags, a filter value and an array of LabelSummary under tags 0
 * to 4. The token and the array are written only when not null, and tags that are not read are
 * kept in unknownFields.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Query of the themes of given stocks ("themeListByStock").
 */
public final class ExtendedRecord extends TafStruct {
    /**
     * One-element template array that tells the reader tag 4 holds LabelSummary elements.
     */
    static LabelSummary[] defaultDetails = new LabelSummary[]{new LabelSummary()};

    public int endTime = 0;
    public String token = "";
    public int flags = 0;
    public int filterValue = 0;
    public LabelSummary[] details = null;

    public ExtendedRecord() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        out.write(this.endTime, 0);
        if (this.token != null) {
            out.write(this.token, 1);
        }
        out.write(this.flags, 2);
        out.write(this.filterValue, 3);
        if (this.details != null) {
            out.write(this.details, 4);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.endTime = in.read(this.endTime, 0, false);
        this.token = in.read(this.token, 1, false);
        this.flags = in.read(this.flags, 2, false);
        this.filterValue = in.read(this.filterValue, 3, false);
        // details starts out null, so it is read against the shared template rather than its own
        // value.
        this.details = in.read(defaultDetails, 4, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
