/*
 * Holds a count, a string cursor and a map from string keys to StockInfo arrays, serialised under
 * tags 0–2 by both writeTo and readFrom. unknownFields carries whatever endStruct returns into the
 * next beginStruct.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

 public final class LeadingStockData extends TafStruct{

     public int count = 0;
     public String cursor = "";
     public Map<String, StockInfo[]> themeItems = null;

    public LeadingStockData() {
    }
    public LeadingStockData(int count, String cursor, Map<String, StockInfo[]> themeItems) {
        this.count = count;
        this.cursor = cursor;
        this.themeItems = themeItems;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(this.unknownFields);
        // count is always written; cursor and themeItems are skipped when null.
        oos.write(this.count, 0);
        if (null != this.cursor) {
            oos.writeString(this.cursor, 1);
        }
        if (null != this.themeItems) {
            oos.write(this.themeItems, 2);
        }
        oos.endStruct();
    }
    /**
     * Static sample map with one entry holding a one-element StockInfo array, so the read at tag 2
     * knows both the map value type and that array's element type.
     */
    static Map<String, StockInfo[]>  itemMapTemplate = new HashMap<String,StockInfo[]>();
    static{
      itemMapTemplate.put("", new StockInfo[]{ new StockInfo()});
    }


    @Override
    public void readFrom(TafInputStream iis) {
        iis.beginStruct();

        this.count = iis.read(this.count, 0, false);
        this.cursor = iis.readString(1, false);
        this.themeItems = iis.read(itemMapTemplate, 2, false);
        this.unknownFields = iis.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {


    }
}
