/*
 * Holds a paged query of a key, LabelSummary items, page number and size, total and sort type.
 * writeTo serialises it under tags 0–5 and readFrom reads the same tags. Unknown fields returned
 * by endStruct are stored and passed back to beginStruct when writing.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

 public final class HotAndChgQuery extends TafStruct{

     public String queryKey = "";
     public LabelSummary[] items = null;
     public int pageNo = 0;
     public int pageSize = 0;
     public int total = 0;
     public int sortType = 0;

    public HotAndChgQuery() {
    }
    public HotAndChgQuery(String queryKey, LabelSummary[] items, int pageNo, int pageSize, int total, int sortType) {
        this.queryKey = queryKey;
        this.items = items;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.total = total;
        this.sortType = sortType;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(this.unknownFields);
        // Only the two reference fields are null-checked; the four ints are always written, so
        // tags 2–5 are present in every encoded query.
        if (null != this.queryKey) {
            oos.writeString(this.queryKey, 0);
        }
        if (null != this.items) {
            oos.write(this.items, 1);
        }
        oos.write(this.pageNo, 2);
        oos.write(this.pageSize, 3);
        oos.write(this.total, 4);
        oos.write(this.sortType, 5);
        oos.endStruct();
    }
    /**
     * One-element sample array shared by all instances; it gives the array read at tag 1 its
     * element type.
     */
    static LabelSummary[]  itemTemplate = new LabelSummary[]{ new LabelSummary()};
    static int defaultValue;
    static{
      defaultValue = 0;
    }


    @Override
    public void readFrom(TafInputStream iis) {
        iis.beginStruct();

        this.queryKey = iis.readString(0, false);
        this.items = iis.read(itemTemplate, 1, false);
        // Passing the field's current value selects the int overload of read.
        this.pageNo = iis.read(this.pageNo, 2, false);
        this.pageSize = iis.read(this.pageSize, 3, false);
        this.total = iis.read(this.total, 4, false);
        this.sortType = iis.read(this.sortType, 5, false);
        this.unknownFields = iis.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {


    }
}
