/*
 * Encodes one order's nine fields under tags 0 to 8 in declaration order: strings, two ints, two
 * nested Batch records and a string array. writeTo omits null references but always writes side
 * and quantity, and readFrom rereads every tag in the same order. The static templates for the
 * Batch and string-array reads are shared by all instances and built once in the static
 * initializer.
 */
package com.velrodor.quote.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class Order extends TafStruct {
    static int sequence;
    static Batch itemTemplate;
    static String[] tagTemplates;
    static Batch priceTemplate;
    public String orderId;
    public int side;
    public String account;
    public Batch detail;
    public String[] tags;
    public Batch price;
    public int quantity;
    public String status;
    public String remark;

    public Order() {
        this.orderId = "";
        this.side = 0;
        this.account = "";
        this.detail = null;
        this.tags = null;
        this.price = null;
        this.quantity = 0;
        this.status = "";
        this.remark = "";
    }

    /**
     * Fields are reset to defaults and then assigned, so the object ends up holding exactly the
     * arguments, including any nulls, which the next write skips.
     */
    public Order(String orderId, int side, String account, Batch detail, String[] tags, Batch price, int quantity, String status, String remark) {
        this.orderId = "";
        this.side = 0;
        this.account = "";
        this.detail = null;
        this.tags = null;
        this.price = null;
        this.quantity = 0;
        this.status = "";
        this.remark = "";
        this.orderId = orderId;
        this.side = side;
        this.account = account;
        this.detail = detail;
        this.tags = tags;
        this.price = price;
        this.quantity = quantity;
        this.status = status;
        this.remark = remark;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.unknownFields);
        if (this.orderId != null) {
            output.writeString(this.orderId, 0);
        }
        // side is a primitive and is written on every call, zero included.
        output.write(this.side, 1);
        if (this.account != null) {
            output.writeString(this.account, 2);
        }
        if (this.detail != null) {
            output.write(this.detail, 3);
        }
        if (this.tags != null) {
            output.write(this.tags, 4);
        }
        if (this.price != null) {
            output.write(this.price, 5);
        }
        output.write(this.quantity, 6);
        if (this.status != null) {
            output.writeString(this.status, 7);
        }
        if (this.remark != null) {
            output.writeString(this.remark, 8);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.orderId = input.readString(0, false);
        this.side = input.read(this.side, 1, false);
        this.account = input.readString(2, false);
        // The detail field at tag 3 is read with itemTemplate and price at tag 5 with
        // priceTemplate, two separate Batch instances.
        this.detail = input.readStruct(itemTemplate, 3, false);
        // tags at tag 4 is read with the one-element string array built in the static block.
        this.tags = input.read(tagTemplates, 4, false);
        this.price = input.readStruct(priceTemplate, 5, false);
        this.quantity = input.read(this.quantity, 6, false);
        this.status = input.readString(7, false);
        this.remark = input.readString(8, false);
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    static {
        // Both Batch templates and the string array exist before any readFrom call, because the
        // static block runs at class load.
        itemTemplate = new Batch();
        tagTemplates = new String[1];
        tagTemplates[0] = "";
        priceTemplate = new Batch();
    }
}
