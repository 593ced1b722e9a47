/*
 * Holds a keyword, page number, page size and an includeSuspended flag, encoded under tags 0–3 by
 * writeTo and read back under the same tags by readFrom. It needs no templates because every field
 * is a String or a primitive.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

 public final class StockListQuery extends TafStruct{

     public String keyword = "";
     public int pageNo = 0;
     public int pageSize = 0;
     /**
      * Defaults to true, so a default query encodes true at tag 3.
      */
     public boolean includeSuspended = true;

    public StockListQuery() {
    }
    public StockListQuery(String keyword, int pageNo, int pageSize, boolean includeSuspended) {
        this.keyword = keyword;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.includeSuspended = includeSuspended;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(this.unknownFields);
        if (null != this.keyword) {
            oos.writeString(this.keyword, 0);
        }
        oos.write(this.pageNo, 1);
        oos.write(this.pageSize, 2);
        oos.write(this.includeSuspended, 3);
        oos.endStruct();
    }

    @Override
    public void readFrom(TafInputStream iis) {
        iis.beginStruct();

        this.keyword = iis.readString(0, false);
        // Each primitive read passes the current field value to select the int or boolean
        // overload.
        this.pageNo = iis.read(this.pageNo, 1, false);
        this.pageSize = iis.read(this.pageSize, 2, false);
        this.includeSuspended = iis.read(this.includeSuspended, 3, false);
        this.unknownFields = iis.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {


    }
}
