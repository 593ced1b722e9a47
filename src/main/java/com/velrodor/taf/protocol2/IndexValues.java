/*
 * Holds one set of market figures, an integer index plus sixteen doubles, and encodes them as a
 * flat tagged record. writeTo writes every field unconditionally under tags 1 to 17 in declaration
 * order. readFrom reads the same tags back in the same order, passing each field's current value
 * to the stream. There are no reference fields, so nothing is skipped on write. An instance
 * survives a round trip only while the tag numbers stay identical in both methods.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 指数数据
 */
public final class IndexValues extends TafStruct {

    /**
     * 索引
     */
    public int index = 0;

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
     * 当前价
     */
    public double close = 0;

    /**
     * 昨收价
     */
    public double preClose = 0;

    /**
     * 成交量或显示量
     */
    public double volume = 0;

    /**
     * 成交额
     */
    public double amount = 0;

    /**
     * 换手率
     */
    public double turnover = 0;

    /**
     * 市盈率
     */
    public double pe = 0;

    /**
     * 市净率
     */
    public double pb = 0;

    /**
     * 总市值
     */
    public double totalValue = 0;

    /**
     * 流通市值
     */
    public double floatValue = 0;

    /**
     * 总买量
     */
    public double bidVolume = 0;

    /**
     * 总卖量
     */
    public double askVolume = 0;

    /**
     * 上涨股票数
     */
    public double upCount = 0;

    /**
     * 下跌股票数
     */
    public double downCount = 0;

    public IndexValues() {
    }

    /**
     * Sets all seventeen fields in tag order. With this many double parameters of the same type,
     * swapping two arguments still compiles and puts the values under the wrong tags.
     */
    public IndexValues(int index, double open, double high, double low, double close, double preClose, double volume, double amount, double turnover, double pe, double pb, double totalValue, double floatValue, double bidVolume, double askVolume, double upCount, double downCount) {
        this.index = index;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.preClose = preClose;
        this.volume = volume;
        this.amount = amount;
        this.turnover = turnover;
        this.pe = pe;
        this.pb = pb;
        this.totalValue = totalValue;
        this.floatValue = floatValue;
        this.bidVolume = bidVolume;
        this.askVolume = askVolume;
        this.upCount = upCount;
        this.downCount = downCount;
    }

    /**
     * Writes the inherited type value first, then index at tag 1 and the doubles at tags 2 through
     * 17. A new field needs the next unused tag here and the same tag in readFrom.
     */
    @Override
    public void writeTo(TafOutputStream os) {
        os.writeStart(type);
        os.write(index, 1);
        os.write(open, 2);
        os.write(high, 3);
        os.write(low, 4);
        os.write(close, 5);
        os.write(preClose, 6);
        os.write(volume, 7);
        os.write(amount, 8);
        os.write(turnover, 9);
        os.write(pe, 10);
        os.write(pb, 11);
        os.write(totalValue, 12);
        os.write(floatValue, 13);
        os.write(bidVolume, 14);
        os.write(askVolume, 15);
        os.write(upCount, 16);
        os.write(downCount, 17);
        os.writeEnd();
    }

    /**
     * Each read receives the field's current value as its first argument, which is 0 on a fresh
     * instance. The value readEnd returns replaces type.
     */
    @Override
    public void readFrom(TafInputStream is) {
        is.readStart();
        index = is.read(index, 1, false);
        open = is.read(open, 2, false);
        high = is.read(high, 3, false);
        low = is.read(low, 4, false);
        close = is.read(close, 5, false);
        preClose = is.read(preClose, 6, false);
        volume = is.read(volume, 7, false);
        amount = is.read(amount, 8, false);
        turnover = is.read(turnover, 9, false);
        pe = is.read(pe, 10, false);
        pb = is.read(pb, 11, false);
        totalValue = is.read(totalValue, 12, false);
        floatValue = is.read(floatValue, 13, false);
        bidVolume = is.read(bidVolume, 14, false);
        askVolume = is.read(askVolume, 15, false);
        upCount = is.read(upCount, 16, false);
        downCount = is.read(downCount, 17, false);
        type = is.readEnd();
    }

    @Override
    public void display(StringBuilder builder, int level) {

    }
}
