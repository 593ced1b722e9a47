/*
 * Carries a result code, a message and a string-keyed map of QuoteMetrics, and converts them to
 * and from the TAF tagged stream. writeTo emits tags 0–2 and readFrom reads the same tags back.
 * Whatever endStruct returns is kept in unknownFields and handed to beginStruct on the next write.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

 public final class HotAndChgData extends TafStruct{

     public int resultCode = 0;
     public String message = "";
     public Map<String, QuoteMetrics> itemMap = null;

    public HotAndChgData() {
    }
    public HotAndChgData(int resultCode, String message, Map<String, QuoteMetrics> itemMap) {
        this.resultCode = resultCode;
        this.message = message;
        this.itemMap = itemMap;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(this.unknownFields);
        oos.write(this.resultCode, 0);
        // A null message or itemMap is not written at all, so its tag is absent from the stream
        // rather than encoded empty.
        if (null != this.message) {
            oos.writeString(this.message, 1);
        }
        if (null != this.itemMap) {
            oos.write(this.itemMap, 2);
        }
        oos.endStruct();
    }
    /**
     * Shared by every instance; its one sample entry, added once in the static block, gives the
     * map read at tag 2 its key and value types.
     */
    static Map<String, QuoteMetrics>  themeTemplate = new HashMap<String,QuoteMetrics>();
    static{
      themeTemplate.put("", new QuoteMetrics());
    }


    @Override
    public void readFrom(TafInputStream iis) {
        iis.beginStruct();

        this.resultCode = iis.read(this.resultCode, 0, false);
        this.message = iis.readString(1, false);
        this.itemMap = iis.read(themeTemplate, 2, false);
        this.unknownFields = iis.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {


    }
}
