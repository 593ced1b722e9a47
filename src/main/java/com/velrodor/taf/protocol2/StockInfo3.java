/*
 * Describes one stock with an int id, name and code strings, an int type and six doubles under
 * tags 1 to 10. All reads pass false. writeTo writes every primitive unconditionally and skips
 * either string when it is null.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class StockInfo3 extends TafStruct {
    /**
     * id is an int here, while the separate code field is a string, unlike the short code fields
     * in sibling structs.
     */
    public int id = 0;
    /**
     * 股票名称
     */
    public String name = "";
    /**
     * 股票代码
     */
    public String code = "";
    /**
     * 股票类型
     */
    public int type = 0;
    /**
     * 股票当前价格
     */
    public double price = 0;
    /**
     * 股票当日最高价
     */
    public double high = 0;
    /**
     * 股票当日最低价
     */
    public double low = 0;
    /**
     * 股票当日开盘价
     */
    public double open = 0;
    /**
     * 股票当日前一天收盘价
     */
    public double preClose = 0;
    public double volume = 0;

    public StockInfo3() {
    }

    public StockInfo3(int id, String name, String code, int type, double price, double high, double low,
            double open, double preClose, double volume) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.type = type;
        this.price = price;
        this.high = high;
        this.low = low;
        this.open = open;
        this.preClose = preClose;
        this.volume = volume;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startRead();
        id = input.read(id, 1, false);
        // The two strings are read through readString with just the tag, while the numeric reads
        // also pass the current field value.
        name = input.readString(2, false);
        code = input.readString(3, false);
        type = input.read(type, 4, false);
        price = input.read(price, 5, false);
        high = input.read(high, 6, false);
        low = input.read(low, 7, false);
        open = input.read(open, 8, false);
        preClose = input.read(preClose, 9, false);
        volume = input.read(volume, 10, false);
        extension = input.readExtension();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.writeExtension(extension);
        // Tags 1 to 10 must match readFrom field for field. The doubles price, high, low, open,
        // preClose and volume occupy tags 5 to 10 in that order on both sides.
        output.write(id, 1);
        if (name != null) {
            output.writeString(name, 2);
        }
        if (code != null) {
            output.writeString(code, 3);
        }
        output.write(type, 4);
        output.write(price, 5);
        output.write(high, 6);
        output.write(low, 7);
        output.write(open, 8);
        output.write(preClose, 9);
        output.write(volume, 10);
        output.endWrite();
    }
}
