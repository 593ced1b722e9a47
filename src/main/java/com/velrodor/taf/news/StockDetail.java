/*
 * Describes one stock: identity and listing strings, company profile text, price and change rate,
 * a nested MarketStats struct, quote and update times, and three ints for rank, score and level.
 * writeTo emits the 28 fields under tags 0–27 in ascending order, and readFrom reads them back in
 * the same order with the same numbers, so a tag changed in one method must change in the other.
 * Strings and extraInfo are omitted when null, while the int and double fields are always written.
 * unknownFields carries what endStruct returns into the next beginStruct.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

 public final class StockDetail extends TafStruct{

     /**
      * String fields default to empty rather than null, so a default-built object writes every
      * string tag.
      */
     public String stockCode = "";
     public String stockName = "";
     public String market = "";
     public String pinyin = "";
     public String industry = "";
     public String region = "";
     public String sector = "";
     public String listingDate = "";
     /**
      * stockType sits at tag 8, between the string fields, so tag numbers are not grouped by type.
      */
     public int stockType = 0;
     public String tradeStatus = "";
     public String issuer = "";
     public String fullName = "";
     public String website = "";
     public String address = "";
     public String phone = "";
     public String email = "";
     public String chairman = "";
     /**
      * employees and founded are held as text and encoded with writeString.
      */
     public String employees = "";
     public String founded = "";
     public String description = "";
     /**
      * price and changeRate are doubles, written with the double overload at tags 20 and 21.
      */
     public double price = (double)0;
     public double changeRate = (double)0;
     /**
      * Nested struct at tag 22; it is null by default, so it is only encoded once set.
      */
     public MarketStats extraInfo = null;
     public String quoteTime = "";
     public String updateTime = "";
     public int rank = 0;
     public int score = 0;
     /**
      * level starts at 1, unlike the other ints, so a default object encodes 1 at tag 27.
      */
     public int level = 1;

    public StockDetail() {
    }
    /**
     * Stores every argument as given; a null string passed here is later skipped by writeTo rather
     * than encoded as empty.
     */
    public StockDetail(String stockCode, String stockName, String market, String pinyin, String industry, String region, String sector, String listingDate, int stockType, String tradeStatus, String issuer, String fullName, String website, String address, String phone, String email, String chairman, String employees, String founded, String description, double price, double changeRate, MarketStats extraInfo, String quoteTime, String updateTime, int rank, int score, int level) {
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.market = market;
        this.pinyin = pinyin;
        this.industry = industry;
        this.region = region;
        this.sector = sector;
        this.listingDate = listingDate;
        this.stockType = stockType;
        this.tradeStatus = tradeStatus;
        this.issuer = issuer;
        this.fullName = fullName;
        this.website = website;
        this.address = address;
        this.phone = phone;
        this.email = email;
        this.chairman = chairman;
        this.employees = employees;
        this.founded = founded;
        this.description = description;
        this.price = price;
        this.changeRate = changeRate;
        this.extraInfo = extraInfo;
        this.quoteTime = quoteTime;
        this.updateTime = updateTime;
        this.rank = rank;
        this.score = score;
        this.level = level;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        // The stored unknown fields are handed to beginStruct before any known tag is written.
        oos.beginStruct(this.unknownFields);
        if (null != this.stockCode) {
            oos.writeString(this.stockCode, 0);
        }
        if (null != this.stockName) {
            oos.writeString(this.stockName, 1);
        }
        if (null != this.market) {
            oos.writeString(this.market, 2);
        }
        if (null != this.pinyin) {
            oos.writeString(this.pinyin, 3);
        }
        if (null != this.industry) {
            oos.writeString(this.industry, 4);
        }
        if (null != this.region) {
            oos.writeString(this.region, 5);
        }
        if (null != this.sector) {
            oos.writeString(this.sector, 6);
        }
        if (null != this.listingDate) {
            oos.writeString(this.listingDate, 7);
        }
        // stockType has no null check; the ints and doubles are written unconditionally.
        oos.write(this.stockType, 8);
        if (null != this.tradeStatus) {
            oos.writeString(this.tradeStatus, 9);
        }
        if (null != this.issuer) {
            oos.writeString(this.issuer, 10);
        }
        if (null != this.fullName) {
            oos.writeString(this.fullName, 11);
        }
        if (null != this.website) {
            oos.writeString(this.website, 12);
        }
        if (null != this.address) {
            oos.writeString(this.address, 13);
        }
        if (null != this.phone) {
            oos.writeString(this.phone, 14);
        }
        if (null != this.email) {
            oos.writeString(this.email, 15);
        }
        if (null != this.chairman) {
            oos.writeString(this.chairman, 16);
        }
        if (null != this.employees) {
            oos.writeString(this.employees, 17);
        }
        if (null != this.founded) {
            oos.writeString(this.founded, 18);
        }
        if (null != this.description) {
            oos.writeString(this.description, 19);
        }
        oos.write(this.price, 20);
        oos.write(this.changeRate, 21);
        // The nested MarketStats is passed to write under tag 22 only when present.
        if (null != this.extraInfo) {
            oos.write(this.extraInfo, 22);
        }
        if (null != this.quoteTime) {
            oos.writeString(this.quoteTime, 23);
        }
        if (null != this.updateTime) {
            oos.writeString(this.updateTime, 24);
        }
        oos.write(this.rank, 25);
        oos.write(this.score, 26);
        oos.write(this.level, 27);
        oos.endStruct();
    }
    /**
     * Static sample handed to readStruct so it knows which struct type to build for tag 22; one
     * instance serves every StockDetail.
     */
    static MarketStats  extraTemplate = new MarketStats();


    @Override
    public void readFrom(TafInputStream iis) {
        iis.beginStruct();

        // Strings are read without a prior value, so each field takes whatever readString returns
        // for its tag.
        this.stockCode = iis.readString(0, false);
        this.stockName = iis.readString(1, false);
        this.market = iis.readString(2, false);
        this.pinyin = iis.readString(3, false);
        this.industry = iis.readString(4, false);
        this.region = iis.readString(5, false);
        this.sector = iis.readString(6, false);
        this.listingDate = iis.readString(7, false);
        // The current value picks the int overload; on a fresh object that is 0 here and 1 for
        // level.
        this.stockType = iis.read(this.stockType, 8, false);
        this.tradeStatus = iis.readString(9, false);
        this.issuer = iis.readString(10, false);
        this.fullName = iis.readString(11, false);
        this.website = iis.readString(12, false);
        this.address = iis.readString(13, false);
        this.phone = iis.readString(14, false);
        this.email = iis.readString(15, false);
        this.chairman = iis.readString(16, false);
        this.employees = iis.readString(17, false);
        this.founded = iis.readString(18, false);
        this.description = iis.readString(19, false);
        this.price = iis.read(this.price, 20, false);
        this.changeRate = iis.read(this.changeRate, 21, false);
        // readStruct receives the shared template rather than the current extraInfo, and its
        // return value is assigned to the field.
        this.extraInfo = iis.readStruct(extraTemplate, 22, false);
        this.quoteTime = iis.readString(23, false);
        this.updateTime = iis.readString(24, false);
        this.rank = iis.read(this.rank, 25, false);
        this.score = iis.read(this.score, 26, false);
        this.level = iis.read(this.level, 27, false);
        // endStruct's result is stored so writeTo can pass it back to beginStruct.
        this.unknownFields = iis.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {


    }
}
