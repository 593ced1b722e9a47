package com.velrodor.rzrq.data;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Describes one stock in a summary list: a market, a type, nine strings and two float rates, under
 * field numbers 0 to 12. SummaryList decodes its stocks array into this type. writeTo skips
 * strings that are null, and readFrom reads the fields back in the same numbered order and saves
 * the stream context.
 */
public final class StockSummary extends TafStruct {
    public int market = 0;
    public int type = 0;
    public String code = "";
    public String name = "";
    public String fullName = "";
    public String industry = "";
    public String area = "";
    public String listDate = "";
    public String website = "";
    public String phone = "";
    public String address = "";
    /**
     * The two float rates default to 0.0 and are always written.
     */
    public float marginRate = 0.0f;
    public float shortRate = 0.0f;

    public StockSummary() {
    }

    public StockSummary(int market, int type, String code, String name, String fullName, String industry,
                        String area, String listDate, String website, String phone, String address,
                        float marginRate, float shortRate) {
        this.market = market;
        this.type = type;
        this.code = code;
        this.name = name;
        this.fullName = fullName;
        this.industry = industry;
        this.area = area;
        this.listDate = listDate;
        this.website = website;
        this.phone = phone;
        this.address = address;
        this.marginRate = marginRate;
        this.shortRate = shortRate;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        // The context kept from readFrom is passed to begin, and end must close the struct after
        // field 12.
        oos.begin(context);
        // market and type go first as fields 0 and 1.
        oos.write(market, 0);
        oos.write(type, 1);
        // Each string from 2 to 10 is written only when it is not null. For example, a null phone
        // leaves out field 9 but keeps 8 and 10.
        if (code != null) {
            oos.writeString(code, 2);
        }
        if (name != null) {
            oos.writeString(name, 3);
        }
        if (fullName != null) {
            oos.writeString(fullName, 4);
        }
        if (industry != null) {
            oos.writeString(industry, 5);
        }
        if (area != null) {
            oos.writeString(area, 6);
        }
        if (listDate != null) {
            oos.writeString(listDate, 7);
        }
        if (website != null) {
            oos.writeString(website, 8);
        }
        if (phone != null) {
            oos.writeString(phone, 9);
        }
        if (address != null) {
            oos.writeString(address, 10);
        }
        // The floats follow the strings as fields 11 and 12.
        oos.write(marginRate, 11);
        oos.write(shortRate, 12);
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        // The current value of each field is passed in, so its type selects the overload of read.
        market = ois.read(market, 0, false);
        type = ois.read(type, 1, false);
        // The strings are read with the same numbers 2 to 10 that writeTo used.
        code = ois.readString(2, false);
        name = ois.readString(3, false);
        fullName = ois.readString(4, false);
        industry = ois.readString(5, false);
        area = ois.readString(6, false);
        listDate = ois.readString(7, false);
        website = ois.readString(8, false);
        phone = ois.readString(9, false);
        address = ois.readString(10, false);
        // The rates are read with the float overload.
        marginRate = ois.read(marginRate, 11, false);
        shortRate = ois.read(shortRate, 12, false);
        // The value from end is stored in the inherited context field.
        context = ois.end();
    }

    @Override
    public void describe(StringBuilder builder, int indent) {

    }
}
