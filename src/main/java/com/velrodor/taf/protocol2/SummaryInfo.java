/*
 * Describes one instrument with a short code, two strings, an int type and three float values
 * under tags 1 to 7. readFrom reads the first three tags with the flag true and the rest with
 * false. writeTo writes every tag with no null checks.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SummaryInfo extends TafStruct {
    /**
     * 股票id
     */
    public short code = 0;
    /**
     * 股票名称
     */
    public String name = "";
    /**
     * 市场
     */
    public String market = "";
    /**
     * 类型
     */
    public int type = 0;
    public float open = 0;
    /**
     * 今天的最高数值
     */
    public float high = 0;
    public float low = 0;

    public SummaryInfo() {
    }

    public SummaryInfo(short code, String name, String market, int type, float open, float high,
            float low) {
        this.code = code;
        this.name = name;
        this.market = market;
        this.type = type;
        this.open = open;
        this.high = high;
        this.low = low;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startRead();
        // code, name and market are the group read with true. name and market are later passed
        // straight to writeString with no null guard.
        code = input.read(code, 1, true);
        name = input.readString(2, true);
        market = input.readString(3, true);
        type = input.read(type, 4, false);
        open = input.read(open, 5, false);
        high = input.read(high, 6, false);
        low = input.read(low, 7, false);
        extension = input.readExtension();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.writeExtension(extension);
        // Each write uses the same tag as its matching read, in the same order.
        output.write(code, 1);
        output.writeString(name, 2);
        output.writeString(market, 3);
        output.write(type, 4);
        output.write(open, 5);
        output.write(high, 6);
        output.write(low, 7);
        output.endWrite();
    }
}
