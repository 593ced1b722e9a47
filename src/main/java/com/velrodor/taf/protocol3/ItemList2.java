/*
 * Encodes a list record: a code, a name, an array of string tags, a description and an array of
 * QuoteRecord nodes. Only the code at tag 0 is written unconditionally and read as required. The
 * four reference fields are skipped when null on write and read as optional.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ItemList2 extends TafStruct {
    // Prototype values that tell the reader which types to decode.
    static String[] defaultTags = new String[1];
    static QuoteRecord[] defaultNodes;

    static {
        // An array holding one empty string is enough for the reader to know that tag 2 holds
        // strings.
        defaultTags[0] = "";
        defaultNodes = new QuoteRecord[1];
        defaultNodes[0] = new QuoteRecord();
    }

    public String name;

    public int code;

    public ItemList2() {
        this.code = 0;
        this.name = "";
        this.tags = null;
        this.description = "";
        this.nodes = null;
    }

    /**
     * Fields are reset to defaults first and then overwritten, so the result holds exactly the
     * arguments, null included; a null tags or nodes argument leaves tag 2 or 4 off the wire.
     */
    public ItemList2(int code, String name, String[] tags, String description, QuoteRecord[] nodes) {
        this.code = 0;
        this.name = "";
        this.tags = null;
        this.description = "";
        this.nodes = null;
        this.code = code;
        this.name = name;
        this.tags = tags;
        this.description = description;
        this.nodes = nodes;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.setStreamConfig(streamConfig);
        oos.write(this.code, 0);
        if (this.name != null) {
            oos.writeString(this.name, 1);
        }
        if (this.tags != null) {
            oos.write(this.tags, 2);
        }
        if (this.description != null) {
            oos.writeString(this.description, 3);
        }
        if (this.nodes != null) {
            oos.write(this.nodes, 4);
        }
        oos.finish();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.beginRead();
        this.code = ois.read(this.code, 0, true);
        this.name = ois.readString(1, false);
        this.tags = ois.read(defaultTags, 2, false);
        this.description = ois.readString(3, false);
        this.nodes = ois.read(defaultNodes, 4, false);
        this.streamConfig = ois.getStreamConfig();
    }

    public String description;

    public String[] tags;

    public QuoteRecord[] nodes;
}
