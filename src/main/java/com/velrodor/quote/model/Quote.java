/*
 * Encodes one quote as eight fields under tags 0 to 7: a code, a level, bid and ask Batch records,
 * a KeyValue meta record, a name, a status and a market. writeTo skips null references but always
 * writes level and status, and readFrom reads every tag back in the same order. The templates for
 * the nested reads are static, shared by all instances and built at class load.
 */
package com.velrodor.quote.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class Quote extends TafStruct {
    static int sequence;
    static Batch bidTemplate;
    static Batch askTemplate;
    static KeyValue metaTemplate;
    public String code;
    public int level;
    public Batch bid;
    public Batch ask;
    public KeyValue meta;
    public String name;
    public int status;
    public String market;

    public Quote() {
        this.code = "";
        this.level = 0;
        this.bid = null;
        this.ask = null;
        this.meta = null;
        this.name = "";
        this.status = 0;
        this.market = "";
    }

    /**
     * Defaults are set first and then replaced by the arguments, so nulls passed in stay null and
     * their tags are omitted on write.
     */
    public Quote(String code, int level, Batch bid, Batch ask, KeyValue meta, String name, int status, String market) {
        this.code = "";
        this.level = 0;
        this.bid = null;
        this.ask = null;
        this.meta = null;
        this.name = "";
        this.status = 0;
        this.market = "";
        this.code = code;
        this.level = level;
        this.bid = bid;
        this.ask = ask;
        this.meta = meta;
        this.name = name;
        this.status = status;
        this.market = market;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.unknownFields);
        if (this.code != null) {
            output.writeString(this.code, 0);
        }
        // level goes out on every write, zero included, since an int cannot be null.
        output.write(this.level, 1);
        if (this.bid != null) {
            output.write(this.bid, 2);
        }
        if (this.ask != null) {
            output.write(this.ask, 3);
        }
        if (this.meta != null) {
            output.write(this.meta, 4);
        }
        if (this.name != null) {
            output.writeString(this.name, 5);
        }
        output.write(this.status, 6);
        if (this.market != null) {
            output.writeString(this.market, 7);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.code = input.readString(0, false);
        this.level = input.read(this.level, 1, false);
        this.bid = input.readStruct(bidTemplate, 2, false);
        this.ask = input.readStruct(askTemplate, 3, false);
        // meta at tag 4 is read with metaTemplate, a KeyValue, unlike the two Batch tags before
        // it.
        this.meta = input.readStruct(metaTemplate, 4, false);
        this.name = input.readString(5, false);
        this.status = input.read(this.status, 6, false);
        this.market = input.readString(7, false);
        // The value returned by endStruct is kept for the next writeTo, which passes it to
        // beginStruct.
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    static {
        bidTemplate = new Batch();
        askTemplate = new Batch();
        metaTemplate = new KeyValue();
    }
}
