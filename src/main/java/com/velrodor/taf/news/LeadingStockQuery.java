/*
 * Encodes two strings and a string array under tags 1, 2 and 3; no tag 0 is written or read, so
 * both methods have to keep this numbering in step. unknownFields round-trips what endStruct
 * returns.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

 public final class LeadingStockQuery extends TafStruct{

     public String themeCode = "";
     public String themeName = "";
     public String[] stockCodes = null;

    public LeadingStockQuery() {
    }
    public LeadingStockQuery(String themeCode, String themeName, String[] stockCodes) {
        this.themeCode = themeCode;
        this.themeName = themeName;
        this.stockCodes = stockCodes;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(this.unknownFields);
        // Every field here is a reference, so a query with all three fields null writes an empty
        // struct.
        if (null != this.themeCode) {
            oos.writeString(this.themeCode, 1);
        }
        if (null != this.themeName) {
            oos.writeString(this.themeName, 2);
        }
        if (null != this.stockCodes) {
            oos.write(this.stockCodes, 3);
        }
        oos.endStruct();
    }
    /**
     * One-element sample array shared by all instances, giving the array read at tag 3 its String
     * element type.
     */
    static String[]  themeIdsTemplate = new String[]{""};


    @Override
    public void readFrom(TafInputStream iis) {
        iis.beginStruct();

        this.themeCode = iis.readString(1, false);
        this.themeName = iis.readString(2, false);
        this.stockCodes = iis.read(themeIdsTemplate, 3, false);
        this.unknownFields = iis.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {


    }
}
