/*
 * Encodes twelve fields at tags 0–11: major and minor ints, five strings from code to source,
 * startTime and endTime ints, a comment string, and rank and weight ints. writeTo always writes
 * the seven ints and skips any string that is null. readFrom reads all twelve tags as optional, in
 * ascending order. BulkQueryRequest carries arrays of this struct at its tag 2.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class StockDetail extends TafStruct {

    public int major = 0;

    public int minor = 0;

    public String code = "";

    public String title = "";

    public String subtitle = "";

    public String tag = "";

    public String source = "";

    public int startTime = 0;

    public int endTime = 0;

    public String comment = "";

    public int rank = 0;

    public int weight = 0;

    public StockDetail() {
    }

    /**
     * The arguments follow tag order exactly, so argument position N maps to tag N, counting
     * positions from 0.
     */
    public StockDetail(int major, int minor, String code, String title, String subtitle, String tag, String source, int startTime, int endTime, String comment, int rank, int weight) {
        this.major = major;
        this.minor = minor;
        this.code = code;
        this.title = title;
        this.subtitle = subtitle;
        this.tag = tag;
        this.source = source;
        this.startTime = startTime;
        this.endTime = endTime;
        this.comment = comment;
        this.rank = rank;
        this.weight = weight;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(header);
        out.write(this.major, 0);
        out.write(this.minor, 1);
        // A null string skips only its own tag and the surrounding ints are still written, so gaps
        // can appear only at string tags 2–6 and 9.
        if (this.code != null) {
            out.writeString(this.code, 2);
        }
        if (this.title != null) {
            out.writeString(this.title, 3);
        }
        if (this.subtitle != null) {
            out.writeString(this.subtitle, 4);
        }
        if (this.tag != null) {
            out.writeString(this.tag, 5);
        }
        if (this.source != null) {
            out.writeString(this.source, 6);
        }
        // startTime and endTime are written independently, and this method applies no ordering
        // rule between them.
        out.write(this.startTime, 7);
        out.write(this.endTime, 8);
        if (this.comment != null) {
            out.writeString(this.comment, 9);
        }
        out.write(this.rank, 10);
        out.write(this.weight, 11);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        // Each int read is passed the field's current value; the no-arg constructor leaves all of
        // those values at 0.
        this.major = in.read(this.major, 0, false);
        this.minor = in.read(this.minor, 1, false);
        this.code = in.readString(2, false);
        this.title = in.readString(3, false);
        this.subtitle = in.readString(4, false);
        this.tag = in.readString(5, false);
        this.source = in.readString(6, false);
        this.startTime = in.read(this.startTime, 7, false);
        this.endTime = in.read(this.endTime, 8, false);
        this.comment = in.readString(9, false);
        this.rank = in.read(this.rank, 10, false);
        this.weight = in.read(this.weight, 11, false);
        header = in.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }
}
