/*
 * Carries eleven fields for one item, namely strings, ints, two Batch records and a string array,
 * and encodes them under tags 0 to 10 in field order. writeTo skips null references but always
 * writes the three int fields, and readFrom reads every tag back in the same order, replacing all
 * fields. The templates for the nested Batch and string-array reads are static, shared by all
 * instances and built by the static initializer when the class loads.
 */
package com.velrodor.quote.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class Detail extends TafStruct {
    static int sequence;
    static Batch bidTemplate;
    static Batch askTemplate;
    static String[] labelTemplate;
    public String code;
    public int kind;
    public Batch bid;
    public Batch ask;
    public String name;
    public String title;
    public int level;
    public String memo;
    public String[] labels;
    public int version;
    public String comment;

    public Detail() {
        this.code = "";
        this.kind = 0;
        this.bid = null;
        this.ask = null;
        this.name = "";
        this.title = "";
        this.level = 0;
        this.memo = "";
        this.labels = null;
        this.version = 0;
        this.comment = "";
    }

    /**
     * Each field is reset to its default and then assigned from its argument, so the result
     * matches the arguments exactly, nulls included; bid, ask and labels hold the references
     * passed in.
     */
    public Detail(String code, int kind, Batch bid, Batch ask, String name, String title, int level, String memo, String[] labels, int version, String comment) {
        this.code = "";
        this.kind = 0;
        this.bid = null;
        this.ask = null;
        this.name = "";
        this.title = "";
        this.level = 0;
        this.memo = "";
        this.labels = null;
        this.version = 0;
        this.comment = "";
        this.code = code;
        this.kind = kind;
        this.bid = bid;
        this.ask = ask;
        this.name = name;
        this.title = title;
        this.level = level;
        this.memo = memo;
        this.labels = labels;
        this.version = version;
        this.comment = comment;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.unknownFields);
        if (this.code != null) {
            output.writeString(this.code, 0);
        }
        // kind, level and version are primitives and go out on every write, even when zero, while
        // reference fields are written only when non-null.
        output.write(this.kind, 1);
        if (this.bid != null) {
            output.write(this.bid, 2);
        }
        if (this.ask != null) {
            output.write(this.ask, 3);
        }
        if (this.name != null) {
            output.writeString(this.name, 4);
        }
        if (this.title != null) {
            output.writeString(this.title, 5);
        }
        output.write(this.level, 6);
        if (this.memo != null) {
            output.writeString(this.memo, 7);
        }
        if (this.labels != null) {
            output.write(this.labels, 8);
        }
        output.write(this.version, 9);
        if (this.comment != null) {
            output.writeString(this.comment, 10);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.code = input.readString(0, false);
        this.kind = input.read(this.kind, 1, false);
        // The two Batch tags are read with separate static templates, bidTemplate for tag 2 and
        // askTemplate for tag 3.
        this.bid = input.readStruct(bidTemplate, 2, false);
        this.ask = input.readStruct(askTemplate, 3, false);
        this.name = input.readString(4, false);
        this.title = input.readString(5, false);
        this.level = input.read(this.level, 6, false);
        this.memo = input.readString(7, false);
        // labels reads tag 8 using the one-element string array template built in the static
        // block.
        this.labels = input.read(labelTemplate, 8, false);
        this.version = input.read(this.version, 9, false);
        this.comment = input.readString(10, false);
        // The return of endStruct is stored, so the next writeTo call hands it to beginStruct
        // again.
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    static {
        bidTemplate = new Batch();
        askTemplate = new Batch();
        labelTemplate = new String[1];
        labelTemplate[0] = "";
    }
}
