/*
 * Holds one time-stamped price row: a long time, seven doubles and an int status under tags 1 to
 * 9. readFrom reads only time with the flag true and every other field with false. Because every
 * field is primitive, writeTo writes all nine tags in order with no null checks.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class QuoteData3 extends TafStruct {
    static int defaultEnumValue;
    /**
     * 时间
     */
    public long time = 0;
    /**
     * 开盘价
     */
    public double open = 0;
    /**
     * 最高价
     */
    public double high = 0;
    /**
     * 最低价
     */
    public double low = 0;
    /**
     * 收盘价
     */
    public double close = 0;
    /**
     * 前收价
     */
    public double prevClose = 0;
    /**
     * 涨跌幅
     */
    public double changeRate = 0;
    /**
     * 成交额
     */
    public double turnover = 0;
    /**
     * 状态标识
     */
    public int status = 0;

    public QuoteData3() {
    }

    public QuoteData3(long time, double open, double high, double low, double close, double prevClose,
            double changeRate, double turnover, int status) {
        this.time = time;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.prevClose = prevClose;
        this.changeRate = changeRate;
        this.turnover = turnover;
        this.status = status;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startRead();
        // time alone is read with true. Each read passes the current field value as its first
        // argument.
        time = input.read(time, 1, true);
        open = input.read(open, 2, false);
        high = input.read(high, 3, false);
        low = input.read(low, 4, false);
        close = input.read(close, 5, false);
        prevClose = input.read(prevClose, 6, false);
        changeRate = input.read(changeRate, 7, false);
        turnover = input.read(turnover, 8, false);
        status = input.read(status, 9, false);
        extension = input.readExtension();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.writeExtension(extension);
        // Tags 1 to 9 here must stay in the same order and numbering as the reads in readFrom, one
        // tag per field. Adding a field means choosing a new tag on both sides.
        output.write(time, 1);
        output.write(open, 2);
        output.write(high, 3);
        output.write(low, 4);
        output.write(close, 5);
        output.write(prevClose, 6);
        output.write(changeRate, 7);
        output.write(turnover, 8);
        output.write(status, 9);
        output.endWrite();
    }
}
