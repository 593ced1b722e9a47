/*
 * Holds one short-line data record of thirteen tagged fields: a short type, a name, start and end
 * times, five floats, a remark, an array of PriceTick entries, a total and a page number. writeTo
 * and readFrom both walk tags 1 to 13 in order. Tag 11 is the only nested collection and decodes
 * through the static PriceTick prototype. The type is the element of ItemListWrapper's array and
 * of IntKeyMapWrapper's map values.
 */
package com.velrodor.taf.protocol.quote;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ShortLineDataItem extends TafStruct {

    static int sequence;
    // Prototype passed to the input stream when reading field 11.
    static PriceTick DEFAULT_ITEMS[];
    public short type;
    public String name;
    public int startTime;
    public int endTime;
    public float open;
    public float high;
    public float low;
    public float close;
    public float volume;
    public String remark;
    public PriceTick items[];
    public int total;
    public int pageNo;

    public ShortLineDataItem() {
        type = (short) 0;
        name = "";
        startTime = 0;
        endTime = 0;
        open = 0.0F;
        high = 0.0F;
        low = 0.0F;
        close = 0.0F;
        volume = 0.0F;
        remark = "";
        items = null;
        total = 0;
        pageNo = 0;
    }

    public ShortLineDataItem(short tp, String tm, int startTime, int endTime, float open, float high,
                             float low, float close, float volume, String remark, PriceTick items[], int total,
                             int pageNo) {
        // The parameter tm becomes name and tp becomes type; the other parameters map to fields of
        // the same name.
        type = tp;
        name = tm;
        this.startTime = startTime;
        this.endTime = endTime;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.volume = volume;
        this.remark = remark;
        this.items = items;
        this.total = total;
        this.pageNo = pageNo;
    }

    @Override
    public void writeTo(TafOutputStream stream) {
        stream.beginStruct(extra);
        // type is a short, so the short overload of write is chosen for tag 1. readFrom likewise
        // passes the short field and gets a short back.
        stream.write(type, 1);
        if (name != null) {
            stream.writeString(name, 2);
        }
        stream.write(startTime, 3);
        stream.write(endTime, 4);
        stream.write(open, 5);
        stream.write(high, 6);
        stream.write(low, 7);
        stream.write(close, 8);
        stream.write(volume, 9);
        if (remark != null) {
            stream.writeString(remark, 10);
        }
        // A null items array writes no tag 11, and a new item starts with items null, so tag 11 is
        // absent until an array is assigned. The strings start as empty, not null, and are
        // written.
        if (items != null) {
            stream.write(items, 11);
        }
        stream.write(total, 12);
        stream.write(pageNo, 13);
        stream.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    @Override
    public void readFrom(TafInputStream stream) {
        stream.beginStruct();
        type = stream.read(type, 1, false);
        name = stream.readString(2, false);
        startTime = stream.read(startTime, 3, false);
        endTime = stream.read(endTime, 4, false);
        open = stream.read(open, 5, false);
        high = stream.read(high, 6, false);
        low = stream.read(low, 7, false);
        close = stream.read(close, 8, false);
        volume = stream.read(volume, 9, false);
        remark = stream.readString(10, false);
        items = stream.read(DEFAULT_ITEMS, 11, false);
        total = stream.read(total, 12, false);
        pageNo = stream.read(pageNo, 13, false);
        extra = stream.endStruct();
    }

    static {
        // The one-element prototype array gives the stream a PriceTick sample for decoding tag 11.
        DEFAULT_ITEMS = (new PriceTick[1]);
        PriceTick tmp = new PriceTick();
        DEFAULT_ITEMS[0] = tmp;
    }
}
