/*
 * Time-window series struct. It holds a start time, an end time and a sequence number, plus four
 * arrays: prices and rates as doubles, volumes and times as longs. It also carries open, high, low
 * and close prices, three int counts, two byte types, two int flag arrays, a total and four more
 * doubles. Tags are sparse (3 to 5, 7 to 17, 20 and 21, then 50 to 56), and both methods use
 * exactly these numbers. Array fields are skipped on write when null and are read with one-element
 * static templates, while primitives are always written.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class MarketSeries
        extends TafStruct {
    public long startTime = 0L;
    public long endTime = 0L;
    public long sequence = 0L;
    /**
     * The arrays at tags 7 to 10 are written and read independently; nothing here checks that
     * their lengths agree.
     */
    public double[] prices = null;
    public long[] volumes = null;
    public double[] rates = null;
    public long[] times = null;
    public double open = 0.0D;
    public double high = 0.0D;
    public double low = 0.0D;
    public double close = 0.0D;
    public int countA = 0;
    public int countB = 0;
    public int countC = 0;
    /**
     * typeA and typeB go out through writeByte at tags 20 and 21 and come back through the byte
     * overload of read.
     */
    public byte typeA = 0;
    public byte typeB = 0;
    /**
     * flagsA and flagsB are both int arrays at tags 50 and 51, and each is left off when null.
     */
    public int[] flagsA = null;
    public int[] flagsB = null;
    public int total = 0;
    public double valueA = 0.0D;
    public double valueB = 0.0D;
    public double valueC = 0.0D;
    public double valueD = 0.0D;

    public MarketSeries() {
    }

    public MarketSeries(long startTime, long endTime, long sequence, double[] prices, long[] volumes, double[] rates, long[] times, double open, double high, double low, double close, int countA, int countB, int countC, byte typeA, byte typeB, int[] flagsA, int[] flagsB, int total, double valueA, double valueB, double valueC, double valueD) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.sequence = sequence;
        this.prices = prices;
        this.volumes = volumes;
        this.rates = rates;
        this.times = times;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.countA = countA;
        this.countB = countB;
        this.countC = countC;
        this.typeA = typeA;
        this.typeB = typeB;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
        this.total = total;
        this.valueA = valueA;
        this.valueB = valueB;
        this.valueC = valueC;
        this.valueD = valueD;
    }

    @Override
    public void display(StringBuilder builder, int indent) {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        // Writing starts at tag 3; tags 0 to 2, 6, 18, 19 and 22 to 49 are not used by this
        // struct.
        out.write(this.startTime, 3);
        out.write(this.endTime, 4);
        out.write(this.sequence, 5);
        if (this.prices != null) {
            out.write(this.prices, 7);
        }
        if (this.volumes != null) {
            out.write(this.volumes, 8);
        }
        if (this.rates != null) {
            out.write(this.rates, 9);
        }
        if (this.times != null) {
            out.write(this.times, 10);
        }
        out.write(this.open, 11);
        out.write(this.high, 12);
        out.write(this.low, 13);
        out.write(this.close, 14);
        out.write(this.countA, 15);
        out.write(this.countB, 16);
        out.write(this.countC, 17);
        out.writeByte(this.typeA, 20);
        out.writeByte(this.typeB, 21);
        if (this.flagsA != null) {
            out.write(this.flagsA, 50);
        }
        if (this.flagsB != null) {
            out.write(this.flagsB, 51);
        }
        out.write(this.total, 52);
        out.write(this.valueA, 53);
        out.write(this.valueB, 54);
        out.write(this.valueC, 55);
        out.write(this.valueD, 56);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.startTime = in.read(this.startTime, 3, false);
        this.endTime = in.read(this.endTime, 4, false);
        this.sequence = in.read(this.sequence, 5, false);
        this.prices = (in.read(DEFAULT_PRICES, 7, false));
        this.volumes = (in.read(DEFAULT_VOLUMES, 8, false));
        this.rates = (in.read(DEFAULT_RATES, 9, false));
        this.times = (in.read(DEFAULT_TIMES, 10, false));
        this.open = in.read(this.open, 11, false);
        this.high = in.read(this.high, 12, false);
        this.low = in.read(this.low, 13, false);
        this.close = in.read(this.close, 14, false);
        this.countA = in.read(this.countA, 15, false);
        this.countB = in.read(this.countB, 16, false);
        this.countC = in.read(this.countC, 17, false);
        this.typeA = in.read(this.typeA, 20, false);
        this.typeB = in.read(this.typeB, 21, false);
        // flagsA uses DEFAULT_FLAGS and flagsB uses DEFAULT_INDEXES; both are int[1], so either
        // template yields int elements.
        this.flagsA = (in.read(DEFAULT_FLAGS, 50, false));
        this.flagsB = (in.read(DEFAULT_INDEXES, 51, false));
        this.total = in.read(this.total, 52, false);
        this.valueA = in.read(this.valueA, 53, false);
        this.valueB = in.read(this.valueB, 54, false);
        this.valueC = in.read(this.valueC, 55, false);
        this.valueD = in.read(this.valueD, 56, false);
        // The result of endStruct is saved so the next writeTo passes it to beginStruct.
        this.unknownFields = in.endStruct();
    }

    /**
     * Six shared templates, one per array field; readFrom only passes them to the reader and
     * stores the reader's return value in the field.
     */
    static double[] DEFAULT_PRICES = new double[1];
    static long[] DEFAULT_VOLUMES = new long[1];
    static double[] DEFAULT_RATES = new double[1];
    static long[] DEFAULT_TIMES = new long[1];
    static int[] DEFAULT_FLAGS = new int[1];
    static int[] DEFAULT_INDEXES = new int[1];

    // Template elements that tell the reader which types to decode
    static
    {
        Double defaultPrice = Double.valueOf(0.0D);
        DEFAULT_PRICES[0] = defaultPrice.doubleValue();
        Long defaultVolume = Long.valueOf(0L);
        DEFAULT_VOLUMES[0] = defaultVolume.longValue();
        Double defaultRate = Double.valueOf(0.0D);
        DEFAULT_RATES[0] = defaultRate.doubleValue();
        Long defaultTime = Long.valueOf(0L);
        DEFAULT_TIMES[0] = defaultTime.longValue();
        Integer defaultFlag = Integer.valueOf(0);
        DEFAULT_FLAGS[0] = defaultFlag.intValue();
        Integer defaultIndex = Integer.valueOf(0);
        DEFAULT_INDEXES[0] = defaultIndex.intValue();
    }
}
