/*
 * Encodes nine ints and three strings under tags 0 to 11 and decodes them in the same order. type
 * and symbol, at tags 0 and 1, are the only fields read with true, and symbol is the only string
 * written without a null check; market and title are skipped while null. The default constructor
 * sets every int to 0 and every string to empty.
 */
package com.velrodor.taf.protocol4;

public final class ReportInfo extends com.velrodor.taf.wup.codec.TafStruct {

    public int               type;
    public String            symbol;
    public String            market;
    public int               digits;
    public int               precision;
    public String            title;
    public int               flag;
    public int               sortOrder;
    public int               level;
    public int               count;
    public int               offset;
    public int               limit;

    public ReportInfo() {
        this.type = 0;
        this.symbol = "";
        this.market = "";
        this.digits = 0;
        this.precision = 0;
        this.title = "";
        this.flag = 0;
        this.sortOrder = 0;
        this.level = 0;
        this.count = 0;
        this.offset = 0;
        this.limit = 0;
    }

    public ReportInfo(int type, String symbol, String market, int digits, int precision, String title, int flag, int sortOrder, int level, int count, int offset, int limit) {
        this.type = type;
        this.symbol = symbol;
        this.market = market;
        this.digits = digits;
        this.precision = precision;
        this.title = title;
        this.flag = flag;
        this.sortOrder = sortOrder;
        this.level = level;
        this.count = count;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream writer) {
        writer.startStruct(unknownFields);
        writer.write(type, 0);
        // symbol has no null guard, unlike market and title, in step with its true flag on
        // reading.
        writer.writeString(symbol, 1);
        if (market != null) {
            writer.writeString(market, 2);
        }
        writer.write(digits, 3);
        writer.write(precision, 4);
        if (title != null) {
            writer.writeString(title, 5);
        }
        // The last six ints are written unconditionally as tags 6 to 11, in field order.
        writer.write(flag, 6);
        writer.write(sortOrder, 7);
        writer.write(level, 8);
        writer.write(count, 9);
        writer.write(offset, 10);
        writer.write(limit, 11);
        writer.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream reader) {
        reader.startStruct();
        // type and symbol pass true; every later read passes false, and the int reads take the
        // field's current value, which is 0 on a fresh object.
        this.type = reader.read(this.type, 0, true);
        this.symbol = reader.readString(1, true);
        this.market = reader.readString(2, false);
        this.digits = reader.read(this.digits, 3, false);
        this.precision = reader.read(this.precision, 4, false);
        this.title = reader.readString(5, false);
        this.flag = reader.read(this.flag, 6, false);
        this.sortOrder = reader.read(this.sortOrder, 7, false);
        this.level = reader.read(this.level, 8, false);
        this.count = reader.read(this.count, 9, false);
        this.offset = reader.read(this.offset, 10, false);
        this.limit = reader.read(this.limit, 11, false);
        unknownFields = reader.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
