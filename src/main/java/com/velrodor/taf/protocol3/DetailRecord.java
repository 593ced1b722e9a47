/*
 * Carries a record of nine ints and three strings as tags 0 to 11, each field at its declaration
 * position. writeTo and readFrom walk the tags in the same order. Only kind and heading, tags 0
 * and 1, are read with true. Every other tag is read with false, and the strings subtitle and
 * color are skipped on write when null.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class DetailRecord extends TafStruct {

  public int kind;
    public String heading;
    public String subtitle;
    public int width;
    public int height;
    public String color;
    public int opacity;
    public int depth;
    public int rank;
    public int weight;
    public int score;
    public int flagBits;

    /**
     * Numbers default to 0 and text to empty strings, so a fresh record writes all twelve tags.
     */
    public DetailRecord() {
        this.kind = 0;
        this.heading = "";
        this.subtitle = "";
        this.width = 0;
        this.height = 0;
        this.color = "";
        this.opacity = 0;
        this.depth = 0;
        this.rank = 0;
        this.weight = 0;
        this.score = 0;
        this.flagBits = 0;
    }

    public DetailRecord(int kind, String heading, String subtitle, int width, int height, String color, int opacity, int depth, int rank, int weight, int score, int flagBits) {
        this.kind = 0;
        this.heading = "";
        this.subtitle = "";
        this.width = 0;
        this.height = 0;
        this.color = "";
        this.opacity = 0;
        this.depth = 0;
        this.rank = 0;
        this.weight = 0;
        this.score = 0;
        this.flagBits = 0;
        this.kind = kind;
        this.heading = heading;
        this.subtitle = subtitle;
        this.width = width;
        this.height = height;
        this.color = color;
        this.opacity = opacity;
        this.depth = depth;
        this.rank = rank;
        this.weight = weight;
        this.score = score;
        this.flagBits = flagBits;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(extra);
        output.write(kind, 0);
        // Heading has no null check, unlike subtitle and color, yet the twelve-argument
        // constructor can still store null here because its arguments replace the defaults.
        output.writeString(heading, 1);
        if(subtitle != null) {
            output.writeString(subtitle, 2);
        }
        // The ints at tags 3, 4 and 6 through 11 are written whatever their value, zero included.
        output.write(width, 3);
        output.write(height, 4);
        if(color != null) {
            output.writeString(color, 5);
        }
        output.write(opacity, 6);
        output.write(depth, 7);
        output.write(rank, 8);
        output.write(weight, 9);
        output.write(score, 10);
        output.write(flagBits, 11);
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        // Each primitive read takes the current field value as its first argument, while
        // readString takes only the tag and the flag.
        kind = input.read(kind, 0, true);
        heading = input.readString(1, true);
        subtitle = input.readString(2, false);
        width = input.read(width, 3, false);
        height = input.read(height, 4, false);
        color = input.readString(5, false);
        opacity = input.read(opacity, 6, false);
        depth = input.read(depth, 7, false);
        rank = input.read(rank, 8, false);
        weight = input.read(weight, 9, false);
        score = input.read(score, 10, false);
        flagBits = input.read(flagBits, 11, false);
        // end() returns the value stored in extra, which begin() receives on the next writeTo.
        extra = input.end();
    }

    @Override
    public void display(StringBuilder builder, int indent) {
    }
}
