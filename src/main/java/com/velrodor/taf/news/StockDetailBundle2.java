/*
 * Pairs one StockDetail with an array of StockInfo, encoded under tags 0 and 1 as a nested struct
 * and an array; either is left out of the stream when null.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

 public final class StockDetailBundle2 extends TafStruct{

     public StockDetail detail = null;
     public StockInfo[] themeInfos = null;

    public StockDetailBundle2() {
    }
    public StockDetailBundle2(StockDetail detail, StockInfo[] themeInfos) {
        this.detail = detail;
        this.themeInfos = themeInfos;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(this.unknownFields);
        if (null != this.detail) {
            oos.write(this.detail, 0);
        }
        if (null != this.themeInfos) {
            oos.write(this.themeInfos, 1);
        }
        oos.endStruct();
    }
    /**
     * Static templates shared by all instances: detailTemplate tells readStruct which struct to
     * build, and the one-element array below gives the array read its element type.
     */
    static StockDetail  detailTemplate = new StockDetail();
    static StockInfo[]  themeInfosTemplate = new StockInfo[]{ new StockInfo()};


    @Override
    public void readFrom(TafInputStream iis) {
        iis.beginStruct();

        this.detail = iis.readStruct(detailTemplate, 0, false);
        this.themeInfos = iis.read(themeInfosTemplate, 1, false);
        this.unknownFields = iis.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {


    }
}
