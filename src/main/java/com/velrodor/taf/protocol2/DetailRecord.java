/*
 * Encodes one detail entry of nine fields under TAF tags 1 to 9: a short, two strings, a float,
 * two ints, a long, a short and an int. readFrom takes the tags in the same order that writeTo
 * emits them.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class DetailRecord extends TafStruct {
    public short kind = 0;
    public String title = "";
    public String summary = "";
    public float weight = 0.0f;
    public int amount = 0;
    public int rank = 0;
    public long time = 0L;
    public short level = 0;
    public int sequence = 0;

    public DetailRecord() {
    }

    /**
     * The arguments follow tag order, from kind at tag 1 through sequence at tag 9.
     */
    public DetailRecord(short kind, String title, String summary, float weight, int amount, int rank, long time, short level, int sequence) {
        this.kind = kind;
        this.title = title;
        this.summary = summary;
        this.weight = weight;
        this.amount = amount;
        this.rank = rank;
        this.time = time;
        this.level = level;
        this.sequence = sequence;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeExtension(extension);
        os.write(this.kind, 1);
        // Only the two strings are null-checked: a null title or summary leaves tag 2 or 3 out,
        // while the seven numeric fields are always written.
        if (this.title != null) os.writeString(this.title, 2);
        if (this.summary != null) os.writeString(this.summary, 3);
        os.write(this.weight, 4);
        os.write(this.amount, 5);
        os.write(this.rank, 6);
        os.write(this.time, 7);
        os.write(this.level, 8);
        os.write(this.sequence, 9);
        os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginStruct();
        // Each numeric read receives the field's current value, so the zero defaults are what the
        // stream calls get for tags 1 and 4 to 9.
        this.kind = is.read(this.kind, 1, false);
        this.title = is.readString(2, false);
        this.summary = is.readString(3, false);
        this.weight = is.read(this.weight, 4, false);
        this.amount = is.read(this.amount, 5, false);
        this.rank = is.read(this.rank, 6, false);
        this.time = is.read(this.time, 7, false);
        this.level = is.read(this.level, 8, false);
        this.sequence = is.read(this.sequence, 9, false);
        this.extension = is.readExtension();
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }
}
