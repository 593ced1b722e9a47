/*
 * Carries a StatusInfo, a ReportBundle and a name string under tags 0, 1 and 2. writeTo encodes
 * them and readFrom decodes them, with the same tag numbers on both sides. The value endStruct
 * returns while reading is kept in the inherited unknownFields and handed to startStruct on the
 * next writeTo, so it passes from a decode to the following encode.
 */
package com.velrodor.taf.protocol4;

public final class CompositeInfo extends com.velrodor.taf.wup.codec.TafStruct {

    public StatusInfo        info;
    public ReportBundle      extra;
    public String            name;

    public CompositeInfo() {
        this.info = null;
        this.extra = null;
        this.name = "";
    }

    public CompositeInfo(StatusInfo info, ReportBundle extra, String name) {
        this.info = info;
        this.extra = extra;
        this.name = name;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream writer) {
        // Each field is written only when non-null, so a default-constructed object, whose two
        // struct fields are null, encodes just the empty name under tag 2.
        writer.startStruct(unknownFields);
        if (info != null) {
            writer.write(info, 0);
        }
        if (extra != null) {
            writer.write(extra, 1);
        }
        if (name != null) {
            writer.writeString(name, 2);
        }
        writer.endStruct();
    }

    /**
     * Template instances passed to readStruct for tags 0 and 1; being static, they are built once
     * and shared by every CompositeInfo.
     */
    static StatusInfo defaultInfo;
    static ReportBundle defaultExtra;
    static {
        defaultInfo = new StatusInfo();
        defaultExtra = new ReportBundle();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream reader) {
        reader.startStruct();
        this.info = reader.readStruct(defaultInfo, 0, false);
        this.extra = reader.readStruct(defaultExtra, 1, false);
        this.name = reader.readString(2, false);
        unknownFields = reader.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
