/*
 * Holds a keyword, a string array of codes, page number, page size and a hasMore flag, written
 * under tags 0–4 and read back under the same tags. unknownFields keeps what endStruct returns for
 * the next write.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

 public final class StockListData extends TafStruct{

     public String keyword = "";
     public String[] codes = null;
     public int pageNo = 0;
     public int pageSize = 0;
     /**
      * hasMore defaults to true, so a default object encodes true at tag 4.
      */
     public boolean hasMore = true;

    public StockListData() {
    }
    public StockListData(String keyword, String[] codes, int pageNo, int pageSize, boolean hasMore) {
        this.keyword = keyword;
        this.codes = codes;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.hasMore = hasMore;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(this.unknownFields);
        if (null != this.keyword) {
            oos.writeString(this.keyword, 0);
        }
        if (null != this.codes) {
            oos.write(this.codes, 1);
        }
        // pageNo, pageSize and hasMore are always written, even at their default values.
        oos.write(this.pageNo, 2);
        oos.write(this.pageSize, 3);
        oos.write(this.hasMore, 4);
        oos.endStruct();
    }
    /**
     * Single-element sample array, shared by all instances, that types the String array read at
     * tag 1.
     */
    static String[]  stockCodesTemplate = new String[]{""};


    @Override
    public void readFrom(TafInputStream iis) {
        iis.beginStruct();

        this.keyword = iis.readString(0, false);
        this.codes = iis.read(stockCodesTemplate, 1, false);
        this.pageNo = iis.read(this.pageNo, 2, false);
        this.pageSize = iis.read(this.pageSize, 3, false);
        this.hasMore = iis.read(this.hasMore, 4, false);
        this.unknownFields = iis.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {


    }
}
