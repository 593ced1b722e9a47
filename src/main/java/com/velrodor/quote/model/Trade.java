/*
 * Encodes one trade as eleven fields under tags 0 to 10: a code, a kind, buyer and seller Batch
 * records, price and amount doubles, a fee KeyValue, a note, a count, a venue and an extra
 * KeyValue. writeTo skips null references but always writes kind, price, amount and count, and
 * readFrom reads every tag back in the same order. The four templates for nested reads are static
 * and built at class load.
 */
package com.velrodor.quote.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class Trade extends TafStruct {
    static int sequence;
    static Batch buyTemplate;
    static Batch sellTemplate;
    static KeyValue feeTemplate;
    static KeyValue extraTemplate;
    public String code;
    public int kind;
    public Batch buyer;
    public Batch seller;
    public double price;
    public double amount;
    public KeyValue fee;
    public String note;
    public int count;
    public String venue;
    public KeyValue extra;

    public Trade() {
        this.code = "";
        this.kind = 0;
        this.buyer = null;
        this.seller = null;
        this.price = 0.0d;
        this.amount = 0.0d;
        this.fee = null;
        this.note = "";
        this.count = 0;
        this.venue = "";
        this.extra = null;
    }

    /**
     * Every field is reset to its default and then assigned, so the object holds exactly the
     * arguments, nulls included, and null fields are not written.
     */
    public Trade(String code, int kind, Batch buyer, Batch seller, double price, double amount, KeyValue fee, String note, int count, String venue, KeyValue extra) {
        this.code = "";
        this.kind = 0;
        this.buyer = null;
        this.seller = null;
        this.price = 0.0d;
        this.amount = 0.0d;
        this.fee = null;
        this.note = "";
        this.count = 0;
        this.venue = "";
        this.extra = null;
        this.code = code;
        this.kind = kind;
        this.buyer = buyer;
        this.seller = seller;
        this.price = price;
        this.amount = amount;
        this.fee = fee;
        this.note = note;
        this.count = count;
        this.venue = venue;
        this.extra = extra;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.unknownFields);
        if (this.code != null) {
            output.writeString(this.code, 0);
        }
        output.write(this.kind, 1);
        if (this.buyer != null) {
            output.write(this.buyer, 2);
        }
        if (this.seller != null) {
            output.write(this.seller, 3);
        }
        // price and amount are doubles written at tags 4 and 5 on every call, 0.0 included.
        output.write(this.price, 4);
        output.write(this.amount, 5);
        if (this.fee != null) {
            output.write(this.fee, 6);
        }
        if (this.note != null) {
            output.writeString(this.note, 7);
        }
        output.write(this.count, 8);
        if (this.venue != null) {
            output.writeString(this.venue, 9);
        }
        if (this.extra != null) {
            output.write(this.extra, 10);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.code = input.readString(0, false);
        this.kind = input.read(this.kind, 1, false);
        this.buyer = input.readStruct(buyTemplate, 2, false);
        this.seller = input.readStruct(sellTemplate, 3, false);
        // The doubles are read with the same read call as the ints, passing the field's current
        // value and its tag.
        this.price = input.read(this.price, 4, false);
        this.amount = input.read(this.amount, 5, false);
        // fee at tag 6 and extra at tag 10 use two separate KeyValue templates, feeTemplate and
        // extraTemplate.
        this.fee = input.readStruct(feeTemplate, 6, false);
        this.note = input.readString(7, false);
        this.count = input.read(this.count, 8, false);
        this.venue = input.readString(9, false);
        this.extra = input.readStruct(extraTemplate, 10, false);
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    static {
        buyTemplate = new Batch();
        sellTemplate = new Batch();
        feeTemplate = new KeyValue();
        extraTemplate = new KeyValue();
    }
}
