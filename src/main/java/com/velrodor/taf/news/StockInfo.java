/*
 * Full record for one stock, with twenty fields at tags 0 to 19 in declaration order. The fields
 * mix strings, ints and doubles with a nested MarketStats, an int array and an Integer-to-String
 * map. writeTo skips each null reference field and always writes the primitives, while readFrom
 * reads every tag back and stores the result of endStruct in unknownFields. StockDetailBundle and
 * StockQuery both nest it and decode it through a static template instance.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

public final class StockInfo extends TafStruct {
    /**
     * Templates used only by readFrom for the three container fields. Because they are static,
     * they are shared across all instances and threads and must not be modified.
     */
    static MarketStats defaultStats = new MarketStats();
    static int[] defaultIds = new int[1];
    static Map<Integer, String> defaultMap;

    static {
        defaultIds[0] = 0;
        defaultMap = new HashMap();
        defaultMap.put(0, "");
    }
    public String code = "";
    public String name = "";
    public String pinyin = "";
    public String market = "";
    public String fullName = "";
    public int type = 0;
    public String industry = "";
    public String area = "";
    public String listDate = "";
    public String status = "";
    public int count = 0;
    public double price = 0.0;
    public double change = 0.0;
    public String remark = "";
    public String note = "";
    public double ratio = 0.0;
    /**
     * Null until set or decoded. When stats, ids or extras is null it is not written, so tags 16
     * to 18 are absent from the output in that case.
     */
    public MarketStats stats = null;
    public int[] ids = null;
    public Map<Integer, String> extras = null;
    public int flag = 0;

    public StockInfo() {
    }

    /**
     * Arguments are stored by reference, so the caller's own array and map are the ones later
     * encoded.
     */
    public StockInfo(String code, String name, String pinyin, String market, String fullName, int type, String industry, String area, String listDate, String status, int count, double price, double change, String remark, String note, double ratio, MarketStats stats, int[] ids, Map<Integer, String> extras, int flag) {
        this.code = code;
        this.name = name;
        this.pinyin = pinyin;
        this.market = market;
        this.fullName = fullName;
        this.type = type;
        this.industry = industry;
        this.area = area;
        this.listDate = listDate;
        this.status = status;
        this.count = count;
        this.price = price;
        this.change = change;
        this.remark = remark;
        this.note = note;
        this.ratio = ratio;
        this.stats = stats;
        this.ids = ids;
        this.extras = extras;
        this.flag = flag;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.startStruct(unknownFields);
        if (code != null) {
            output.writeString(code, 0);
        }
        if (name != null) {
            output.writeString(name, 1);
        }
        if (pinyin != null) {
            output.writeString(pinyin, 2);
        }
        if (market != null) {
            output.writeString(market, 3);
        }
        if (fullName != null) {
            output.writeString(fullName, 4);
        }
        // The int type goes out on every write, even when it is 0, while the string tags around it
        // are conditional.
        output.write(type, 5);
        if (industry != null) {
            output.writeString(industry, 6);
        }
        if (area != null) {
            output.writeString(area, 7);
        }
        if (listDate != null) {
            output.writeString(listDate, 8);
        }
        if (status != null) {
            output.writeString(status, 9);
        }
        output.write(count, 10);
        output.write(price, 11);
        output.write(change, 12);
        if (remark != null) {
            output.writeString(remark, 13);
        }
        if (note != null) {
            output.writeString(note, 14);
        }
        // ratio sits at tag 15, between the note string and the stats struct. Keeping the tags
        // ascending matches readFrom, which reads tags 0 to 19 in sequence.
        output.write(ratio, 15);
        if (stats != null) {
            output.write(stats, 16);
        }
        if (ids != null) {
            output.write(ids, 17);
        }
        if (extras != null) {
            output.write(extras, 18);
        }
        // flag at tag 19 is the last field. A new field would take tag 20 and needs a matching
        // read before endStruct.
        output.write(flag, 19);
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startStruct();
        this.code = input.readString(0, false);
        this.name = input.readString(1, false);
        this.pinyin = input.readString(2, false);
        this.market = input.readString(3, false);
        this.fullName = input.readString(4, false);
        this.type = input.read(type, 5, false);
        this.industry = input.readString(6, false);
        this.area = input.readString(7, false);
        this.listDate = input.readString(8, false);
        this.status = input.readString(9, false);
        this.count = input.read(count, 10, false);
        this.price = input.read(price, 11, false);
        this.change = input.read(change, 12, false);
        this.remark = input.readString(13, false);
        this.note = input.readString(14, false);
        this.ratio = input.read(ratio, 15, false);
        // The nested struct is read through readStruct with the static MarketStats as its
        // template, the same call StockDetailBundle uses for its fields.
        this.stats = input.readStruct(defaultStats, 16, false);
        this.ids = input.read(defaultIds, 17, false);
        this.extras = input.read(defaultMap, 18, false);
        this.flag = input.read(flag, 19, false);
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }
}
