package com.velrodor.rzrq.data;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Describes one stock in a margin detail list: three int fields, eleven strings and three float
 * amounts, under field numbers 0 to 16. DetailList decodes its items array into this type. writeTo
 * skips null strings, and readFrom reads every number in order and keeps the stream context.
 */
public final class MarginStockInfo extends TafStruct {
    public int market = 0;
    public int type = 0;
    public int status = 0;
    public String code = "";
    public String name = "";
    public String industry = "";
    public String region = "";
    public String exchange = "";
    public String currency = "";
    public String sector = "";
    public String board = "";
    public String listDate = "";
    public String remark = "";
    public String extra = "";
    public float marginBalance = 0.0f;
    public float shortBalance = 0.0f;
    public float turnover = 0.0f;

    public MarginStockInfo() {
    }

    /**
     * The values are stored as given, and a null string passed here is later left out by writeTo.
     */
    public MarginStockInfo(int market, int type, int status, String code, String name, String industry, String region,
                           String exchange, String currency, String sector, String board, String listDate,
                           String remark, String extra, float marginBalance, float shortBalance, float turnover) {
        this.market = market;
        this.type = type;
        this.status = status;
        this.code = code;
        this.name = name;
        this.industry = industry;
        this.region = region;
        this.exchange = exchange;
        this.currency = currency;
        this.sector = sector;
        this.board = board;
        this.listDate = listDate;
        this.remark = remark;
        this.extra = extra;
        this.marginBalance = marginBalance;
        this.shortBalance = shortBalance;
        this.turnover = turnover;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        // The context kept by readFrom goes back into begin, and end must follow the last field.
        oos.begin(context);
        // The ints come first as fields 0 to 2, in declaration order.
        oos.write(market, 0);
        oos.write(type, 1);
        oos.write(status, 2);
        // Each string from 3 to 13 is written only when it is non-null. For example, a null region
        // means field 6 is missing, while fields 5 and 7 are still present.
        if (code != null) {
            oos.writeString(code, 3);
        }
        if (name != null) {
            oos.writeString(name, 4);
        }
        if (industry != null) {
            oos.writeString(industry, 5);
        }
        if (region != null) {
            oos.writeString(region, 6);
        }
        if (exchange != null) {
            oos.writeString(exchange, 7);
        }
        if (currency != null) {
            oos.writeString(currency, 8);
        }
        if (sector != null) {
            oos.writeString(sector, 9);
        }
        if (board != null) {
            oos.writeString(board, 10);
        }
        if (listDate != null) {
            oos.writeString(listDate, 11);
        }
        if (remark != null) {
            oos.writeString(remark, 12);
        }
        if (extra != null) {
            oos.writeString(extra, 13);
        }
        // The three floats close the struct as fields 14 to 16 and are written even when they are
        // 0.0.
        oos.write(marginBalance, 14);
        oos.write(shortBalance, 15);
        oos.write(turnover, 16);
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        // The current field value is passed in, and its type picks the matching overload of read.
        market = ois.read(market, 0, false);
        type = ois.read(type, 1, false);
        status = ois.read(status, 2, false);
        // The string fields are read back with the same numbers that writeTo used.
        code = ois.readString(3, false);
        name = ois.readString(4, false);
        industry = ois.readString(5, false);
        region = ois.readString(6, false);
        exchange = ois.readString(7, false);
        currency = ois.readString(8, false);
        sector = ois.readString(9, false);
        board = ois.readString(10, false);
        listDate = ois.readString(11, false);
        remark = ois.readString(12, false);
        extra = ois.readString(13, false);
        // The float overload of read is chosen because marginBalance is a float.
        marginBalance = ois.read(marginBalance, 14, false);
        shortBalance = ois.read(shortBalance, 15, false);
        turnover = ois.read(turnover, 16, false);
        // end returns the context, which is stored for the next writeTo.
        context = ois.end();
    }

    @Override
    public void describe(StringBuilder builder, int indent) {

    }
}
