package com.velrodor.taf.wup.codec;

/**
 * Base of every protocol struct. readFrom ends by keeping what the read did not know (the
 * stream's end returns it) and writeTo passes it back to the stream's begin, so fields of a newer
 * peer survive a read and rewrite. Subclasses keep that state under one of several names.
 */
public abstract class TafStruct {
    /**
     * Subclasses keep the unread bytes under one of these names; each is only a byte array handed
     * from end to begin.
     */
    protected byte[] unknownFields, extraData, context, extraFields, extension, structState, tag, extra, codecContext,
            extras, state, mark, type, structId, header, streamConfig, encoding, streamContext, thisClassNameId;

    public abstract void writeTo(TafOutputStream out);

    public abstract void readFrom(TafInputStream in);

    /** Appends a readable form of the fields, indented by level; subclasses override one of the three. */
    public void display(StringBuilder sb, int level) {
        // The default chain display → appendTo → describe ends in an empty describe, so a struct
        // that overrides none of them prints nothing.
        appendTo(sb, level);
    }

    public void appendTo(StringBuilder sb, int level) {
        describe(sb, level);
    }

    public void describe(StringBuilder sb, int level) {
    }

    /**
     * Written as fields alone with no outer frame, which is what the one-argument TafInputStream
     * constructor expects.
     */
    public byte[] toByteArray() {
        TafOutputStream out = new TafOutputStream();
        writeTo(out);
        return out.toByteArray();
    }

    public void fromByteArray(byte[] bytes) {
        readFrom(new TafInputStream(bytes));
    }
}
