/*
 * Encodes one quote snapshot as a flat TAF struct of 50 fields at tags 1 to 50, with no nested
 * structs and no static samples. Of those fields, 42 are doubles, three are Strings, two are ints,
 * two are longs and one is a short. writeTo emits each field in ascending tag order and leaves out
 * only tradeTime and remark when they are null; readFrom reads the same tags in the same order,
 * requiring only type and code.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class MarketSnapshot4 extends TafStruct {
    /**
     * Sent at tag 1 as a short and read with the required flag on.
     */
    public short type = 0;
    /**
     * Tag 2 and the only String read as required; writeTo always sends it, unlike tradeTime and
     * remark.
     */
    public String code = "";
    /**
     * count and flags sit at tags 3 and 4; these and every field after code are optional on read.
     */
    public int count = 0;
    public int flags = 0;
    /**
     * open through amount take tags 5 to 10 in declaration order.
     */
    public double open = 0.0d;
    public double high = 0.0d;
    public double low = 0.0d;
    public double close = 0.0d;
    public double prevClose = 0.0d;
    public double amount = 0.0d;
    /**
     * The 15 bid/ask pairs interleave at tags 11 to 40: bidN is at tag 9 + 2N and askN at 10 + 2N,
     * so bid7 is tag 23, ask7 is tag 24 and ask15 ends at 40.
     */
    public double bid1 = 0.0d;
    public double ask1 = 0.0d;
    public double bid2 = 0.0d;
    public double ask2 = 0.0d;
    public double bid3 = 0.0d;
    public double ask3 = 0.0d;
    public double bid4 = 0.0d;
    public double ask4 = 0.0d;
    public double bid5 = 0.0d;
    public double ask5 = 0.0d;
    public double bid6 = 0.0d;
    public double ask6 = 0.0d;
    public double bid7 = 0.0d;
    public double ask7 = 0.0d;
    public double bid8 = 0.0d;
    public double ask8 = 0.0d;
    public double bid9 = 0.0d;
    public double ask9 = 0.0d;
    public double bid10 = 0.0d;
    public double ask10 = 0.0d;
    public double bid11 = 0.0d;
    public double ask11 = 0.0d;
    public double bid12 = 0.0d;
    public double ask12 = 0.0d;
    public double bid13 = 0.0d;
    public double ask13 = 0.0d;
    public double bid14 = 0.0d;
    public double ask14 = 0.0d;
    public double bid15 = 0.0d;
    public double ask15 = 0.0d;
    /**
     * ratio and volume follow the last pair at tags 41 and 42.
     */
    public double ratio = 0.0d;
    public long volume = 0;
    /**
     * A String at tag 43 that is left off the wire when null.
     */
    public String tradeTime = "";
    /**
     * avgPrice, timestamp, turnover and the second high, low and close take tags 44 to 49.
     */
    public double avgPrice = 0.0d;
    public long timestamp = 0;
    public double turnover = 0.0d;
    public double high2 = 0.0d;
    public double low2 = 0.0d;
    public double close2 = 0.0d;
    /**
     * Closes the struct at tag 50 and, like tradeTime, is skipped when null.
     */
    public String remark = "";

    public MarketSnapshot4() {
    }

    /**
     * Parameters are in tag order, so the nth argument is stored in the field sent at tag n; for
     * example the 11th argument, bid1, goes to tag 11 and the 50th, remark, to tag 50.
     */
    public MarketSnapshot4(short type, String code, int count, int flags, double open, double high, double low, double close, double prevClose, double amount, double bid1, double ask1, double bid2, double ask2, double bid3, double ask3, double bid4, double ask4, double bid5, double ask5, double bid6, double ask6, double bid7, double ask7, double bid8, double ask8, double bid9, double ask9, double bid10, double ask10, double bid11, double ask11, double bid12, double ask12, double bid13, double ask13, double bid14, double ask14, double bid15, double ask15, double ratio, long volume, String tradeTime, double avgPrice, long timestamp, double turnover, double high2, double low2, double close2, String remark) {
        this.type = type;
        this.code = code;
        this.count = count;
        this.flags = flags;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.prevClose = prevClose;
        this.amount = amount;
        this.bid1 = bid1;
        this.ask1 = ask1;
        this.bid2 = bid2;
        this.ask2 = ask2;
        this.bid3 = bid3;
        this.ask3 = ask3;
        this.bid4 = bid4;
        this.ask4 = ask4;
        this.bid5 = bid5;
        this.ask5 = ask5;
        this.bid6 = bid6;
        this.ask6 = ask6;
        this.bid7 = bid7;
        this.ask7 = ask7;
        this.bid8 = bid8;
        this.ask8 = ask8;
        this.bid9 = bid9;
        this.ask9 = ask9;
        this.bid10 = bid10;
        this.ask10 = ask10;
        this.bid11 = bid11;
        this.ask11 = ask11;
        this.bid12 = bid12;
        this.ask12 = ask12;
        this.bid13 = bid13;
        this.ask13 = ask13;
        this.bid14 = bid14;
        this.ask14 = ask14;
        this.bid15 = bid15;
        this.ask15 = ask15;
        this.ratio = ratio;
        this.volume = volume;
        this.tradeTime = tradeTime;
        this.avgPrice = avgPrice;
        this.timestamp = timestamp;
        this.turnover = turnover;
        this.high2 = high2;
        this.low2 = low2;
        this.close2 = close2;
        this.remark = remark;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        // Copies this struct's context onto the writer before any field is written, and end() is
        // called only after tag 50.
        writer.setContext(context);
        writer.write(this.type, 1);
        writer.writeString(this.code, 2);
        writer.write(this.count, 3);
        writer.write(this.flags, 4);
        writer.write(this.open, 5);
        writer.write(this.high, 6);
        writer.write(this.low, 7);
        writer.write(this.close, 8);
        writer.write(this.prevClose, 9);
        writer.write(this.amount, 10);
        // Each pair is written bid first, then ask, keeping tags strictly ascending from 11 to 40.
        writer.write(this.bid1, 11);
        writer.write(this.ask1, 12);
        writer.write(this.bid2, 13);
        writer.write(this.ask2, 14);
        writer.write(this.bid3, 15);
        writer.write(this.ask3, 16);
        writer.write(this.bid4, 17);
        writer.write(this.ask4, 18);
        writer.write(this.bid5, 19);
        writer.write(this.ask5, 20);
        writer.write(this.bid6, 21);
        writer.write(this.ask6, 22);
        writer.write(this.bid7, 23);
        writer.write(this.ask7, 24);
        writer.write(this.bid8, 25);
        writer.write(this.ask8, 26);
        writer.write(this.bid9, 27);
        writer.write(this.ask9, 28);
        writer.write(this.bid10, 29);
        writer.write(this.ask10, 30);
        writer.write(this.bid11, 31);
        writer.write(this.ask11, 32);
        writer.write(this.bid12, 33);
        writer.write(this.ask12, 34);
        writer.write(this.bid13, 35);
        writer.write(this.ask13, 36);
        writer.write(this.bid14, 37);
        writer.write(this.ask14, 38);
        writer.write(this.bid15, 39);
        writer.write(this.ask15, 40);
        writer.write(this.ratio, 41);
        writer.write(this.volume, 42);
        // Only the two trailing Strings are guarded; a null here means tag 43 is absent from the
        // output.
        if (this.tradeTime != null) {
            writer.writeString(this.tradeTime, 43);
        }
        writer.write(this.avgPrice, 44);
        writer.write(this.timestamp, 45);
        writer.write(this.turnover, 46);
        writer.write(this.high2, 47);
        writer.write(this.low2, 48);
        writer.write(this.close2, 49);
        if (this.remark != null) {
            writer.writeString(this.remark, 50);
        }
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        // The first two reads pass true as the required flag; every later read passes false.
        this.type = reader.read(this.type, 1, true);
        this.code = reader.readString(2, true);
        // From tag 3 on, each numeric read passes the field's current value as its first argument,
        // which on a fresh instance is the zero the field was declared with.
        this.count = reader.read(this.count, 3, false);
        this.flags = reader.read(this.flags, 4, false);
        this.open = reader.read(this.open, 5, false);
        this.high = reader.read(this.high, 6, false);
        this.low = reader.read(this.low, 7, false);
        this.close = reader.read(this.close, 8, false);
        this.prevClose = reader.read(this.prevClose, 9, false);
        this.amount = reader.read(this.amount, 10, false);
        this.bid1 = reader.read(this.bid1, 11, false);
        this.ask1 = reader.read(this.ask1, 12, false);
        this.bid2 = reader.read(this.bid2, 13, false);
        this.ask2 = reader.read(this.ask2, 14, false);
        this.bid3 = reader.read(this.bid3, 15, false);
        this.ask3 = reader.read(this.ask3, 16, false);
        this.bid4 = reader.read(this.bid4, 17, false);
        this.ask4 = reader.read(this.ask4, 18, false);
        this.bid5 = reader.read(this.bid5, 19, false);
        this.ask5 = reader.read(this.ask5, 20, false);
        this.bid6 = reader.read(this.bid6, 21, false);
        this.ask6 = reader.read(this.ask6, 22, false);
        this.bid7 = reader.read(this.bid7, 23, false);
        this.ask7 = reader.read(this.ask7, 24, false);
        this.bid8 = reader.read(this.bid8, 25, false);
        this.ask8 = reader.read(this.ask8, 26, false);
        this.bid9 = reader.read(this.bid9, 27, false);
        this.ask9 = reader.read(this.ask9, 28, false);
        this.bid10 = reader.read(this.bid10, 29, false);
        this.ask10 = reader.read(this.ask10, 30, false);
        this.bid11 = reader.read(this.bid11, 31, false);
        this.ask11 = reader.read(this.ask11, 32, false);
        this.bid12 = reader.read(this.bid12, 33, false);
        this.ask12 = reader.read(this.ask12, 34, false);
        this.bid13 = reader.read(this.bid13, 35, false);
        this.ask13 = reader.read(this.ask13, 36, false);
        this.bid14 = reader.read(this.bid14, 37, false);
        this.ask14 = reader.read(this.ask14, 38, false);
        this.bid15 = reader.read(this.bid15, 39, false);
        this.ask15 = reader.read(this.ask15, 40, false);
        this.ratio = reader.read(this.ratio, 41, false);
        this.volume = reader.read(this.volume, 42, false);
        // tradeTime and remark are read with required false, matching the null skips in writeTo.
        this.tradeTime = reader.readString(43, false);
        this.avgPrice = reader.read(this.avgPrice, 44, false);
        this.timestamp = reader.read(this.timestamp, 45, false);
        this.turnover = reader.read(this.turnover, 46, false);
        this.high2 = reader.read(this.high2, 47, false);
        this.low2 = reader.read(this.low2, 48, false);
        this.close2 = reader.read(this.close2, 49, false);
        this.remark = reader.readString(50, false);
        // After tag 50, the reader's context is copied back into this struct.
        this.context = reader.getContext();
    }

    @Override
    public void appendTo(StringBuilder sb, int indentLevel) {
    }
}
