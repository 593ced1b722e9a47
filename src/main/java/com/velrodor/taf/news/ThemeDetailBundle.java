/*
 * Pairs a StockDetail with an array of string-to-Double maps under tags 0 and 1; null members are
 * left out when writing. unknownFields round-trips what endStruct returns.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

 public final class ThemeDetailBundle extends TafStruct{

     public StockDetail detail = null;
     public Map<String, Double>[] valueMaps = null;

    public ThemeDetailBundle() {
    }
    public ThemeDetailBundle(StockDetail detail, Map<String, Double>[] valueMaps) {
        this.detail = detail;
        this.valueMaps = valueMaps;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(this.unknownFields);
        if (null != this.detail) {
            oos.write(this.detail, 0);
        }
        if (null != this.valueMaps) {
            oos.write(this.valueMaps, 1);
        }
        oos.endStruct();
    }
    static StockDetail  detailTemplate = new StockDetail();
    /**
     * Raw Map array shared by every instance; its one map, given a single entry in the static
     * block, supplies the key and value types for the read at tag 1.
     */
    static Map<String, Double>[]  valueMapTemplate = new Map[]{ new HashMap<String,Double>()};
    static{
      valueMapTemplate[0].put("", (double)0);
    }


    @Override
    public void readFrom(TafInputStream iis) {
        iis.beginStruct();

        this.detail = iis.readStruct(detailTemplate, 0, false);
        // 以 Object 重载读取 Map 数组
        this.valueMaps = iis.read(valueMapTemplate, 1, false);
        this.unknownFields = iis.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {


    }
}
