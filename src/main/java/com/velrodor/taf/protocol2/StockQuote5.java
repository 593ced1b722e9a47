/*
 * Holds one stock quote row, encoded under tags 1 to 18: market and trading status, rank, change
 * rate, price, volume, name, code, exchange, and several integer counters and flags. writeTo
 * writes the fields in declaration order and skips only the three strings when they are null.
 * readFrom reads the same 18 tags in the same order. changeRate is the only float field; price and
 * volume are doubles. A round trip depends on each field keeping the same tag in both methods.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 股票行情实体类5
 */
public final class StockQuote5 extends TafStruct {

    /**
     * 市场类型
     */
    public int marketType = 0;

    /**
     * 交易状态
     */
    public int tradeStatus = 0;

    /**
     * 排位
     */
    public int rank = 0;

    /**
     * 涨跌幅
     */
    public float changeRate = 0;

    /**
     * 当前价
     */
    public double price = 0;

    /**
     * 成交量或显示量
     */
    public double volume = 0;

    /**
     * 股票名称
     */
    public String stockName = "";

    /**
     * 股票代码
     */
    public String stockCode = "";

    /**
     * 交易所
     */
    public String exchange = "";

    /**
     * 流水号
     */
    public int sequence = 0;

    /**
     * 交易日期
     */
    public int dayCount = 0;

    /**
     * 每手交易单位
     */
    public int lotSize = 0;

    /**
     * 买盘总价位数
     */
    public int bidCount = 0;

    /**
     * 卖盘总价位数
     */
    public int askCount = 0;

    /**
     * Encoded at tag 15, between askCount and closeCount.
     */
    public int openCount = 0;

    public int closeCount = 0;

    /**
     * 是否涨跌停
     */
    public int limitFlag = 0;

    /**
     * 是否停牌
     */
    public int suspendFlag = 0;

    public StockQuote5() {
    }

    /**
     * Assigns all 18 fields by position. Most parameters are int, so two swapped counters still
     * compile and silently move values to the wrong tags.
     */
    public StockQuote5(int marketType, int tradeStatus, int rank, float changeRate, double price, double volume, String stockName, String stockCode, String exchange, int sequence, int dayCount, int lotSize, int bidCount, int askCount, int openCount, int closeCount, int limitFlag, int suspendFlag) {
        this.marketType = marketType;
        this.tradeStatus = tradeStatus;
        this.rank = rank;
        this.changeRate = changeRate;
        this.price = price;
        this.volume = volume;
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.exchange = exchange;
        this.sequence = sequence;
        this.dayCount = dayCount;
        this.lotSize = lotSize;
        this.bidCount = bidCount;
        this.askCount = askCount;
        this.openCount = openCount;
        this.closeCount = closeCount;
        this.limitFlag = limitFlag;
        this.suspendFlag = suspendFlag;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeStart(type);
        os.write(marketType, 1);
        os.write(tradeStatus, 2);
        os.write(rank, 3);
        // changeRate is a float, unlike the double price and volume that follow at tags 5 and 6.
        os.write(changeRate, 4);
        os.write(price, 5);
        os.write(volume, 6);
        // Each of the three strings at tags 7 to 9 is checked on its own, so a null code still
        // lets name and exchange be written.
        if (stockName != null) {
            os.writeString(stockName, 7);
        }
        if (stockCode != null) {
            os.writeString(stockCode, 8);
        }
        if (exchange != null) {
            os.writeString(exchange, 9);
        }
        // Tags 10 to 18 are all int counters and flags, written unconditionally.
        os.write(sequence, 10);
        os.write(dayCount, 11);
        os.write(lotSize, 12);
        os.write(bidCount, 13);
        os.write(askCount, 14);
        os.write(openCount, 15);
        os.write(closeCount, 16);
        os.write(limitFlag, 17);
        os.write(suspendFlag, 18);
        os.writeEnd();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.readStart();
        marketType = is.read(marketType, 1, false);
        tradeStatus = is.read(tradeStatus, 2, false);
        rank = is.read(rank, 3, false);
        changeRate = is.read(changeRate, 4, false);
        price = is.read(price, 5, false);
        volume = is.read(volume, 6, false);
        // Strings come back through readString, which takes no current value.
        stockName = is.readString(7, false);
        stockCode = is.readString(8, false);
        exchange = is.readString(9, false);
        sequence = is.read(sequence, 10, false);
        dayCount = is.read(dayCount, 11, false);
        lotSize = is.read(lotSize, 12, false);
        bidCount = is.read(bidCount, 13, false);
        askCount = is.read(askCount, 14, false);
        openCount = is.read(openCount, 15, false);
        closeCount = is.read(closeCount, 16, false);
        limitFlag = is.read(limitFlag, 17, false);
        suspendFlag = is.read(suspendFlag, 18, false);
        // readEnd closes the record after tag 18, and its result replaces type.
        type = is.readEnd();
    }

    @Override
    public void display(StringBuilder builder, int level) {

    }
}
