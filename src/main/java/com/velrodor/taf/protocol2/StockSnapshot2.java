/*
 * Holds one snapshot row of thirty-one fields, mapped one to one onto tags 1 to 31 in declaration
 * order, with nothing at tag 0. writeTo and readFrom both walk the tags from 1 upward between
 * begin and end. readFrom stores end's result in the inherited context, so the next writeTo starts
 * from it. Only code can be left out of the output.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class StockSnapshot2 extends TafStruct {
    /**
     * Field order matches tag order: the nth field declared here is tag n, which keeps writeTo,
     * readFrom and the constructor aligned.
     */
    public int type = 0;
    public String code = "";
    public double open = 0;
    public double high = 0;
    public double low = 0;
    public double close = 0;
    /**
     * The ratio fields at tags 7 to 11 are floats, not doubles, so they go through the float
     * overloads of write and read. Changing one to double changes the overload used on both sides.
     */
    public float changeRatio = 0;
    public float turnover = 0;
    public float amplitude = 0;
    public float peakRatio = 0;
    public float volumeRatio = 0;
    public int bidVolume = 0;
    public int askVolume = 0;
    public int tradeCount = 0;
    public int limitUp = 0;
    public int limitDown = 0;
    public int status = 0;
    public int market = 0;
    /**
     * prevClose, preSettle and openInterest at tags 19 to 21 are doubles again.
     */
    public double prevClose = 0;
    public double preSettle = 0;
    public double openInterest = 0;
    public int level = 0;
    public int flags = 0;
    public int session = 0;
    /**
     * weightA to weightC at tags 25 to 27 and lotSize at tag 31 are floats again.
     */
    public float weightA = 0;
    public float weightB = 0;
    public float weightC = 0;
    public int spread = 0;
    public int depth = 0;
    public int tick = 0;
    public float lotSize = 0;

    public StockSnapshot2() {
    }

    /**
     * Takes all thirty-one values positionally in tag order. With so many adjacent ints and floats
     * of the same type, a swapped argument still compiles.
     */
    public StockSnapshot2(int type, String code, double open, double high, double low, double close, float changeRatio,
                          float turnover, float amplitude, float peakRatio, float volumeRatio, int bidVolume, int askVolume,
                          int tradeCount, int limitUp, int limitDown, int status, int market, double prevClose,
                          double preSettle, double openInterest, int level, int flags, int session, float weightA,
                          float weightB, float weightC, int spread, int depth, int tick, float lotSize) {
        this.type = type;
        this.code = code;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.changeRatio = changeRatio;
        this.turnover = turnover;
        this.amplitude = amplitude;
        this.peakRatio = peakRatio;
        this.volumeRatio = volumeRatio;
        this.bidVolume = bidVolume;
        this.askVolume = askVolume;
        this.tradeCount = tradeCount;
        this.limitUp = limitUp;
        this.limitDown = limitDown;
        this.status = status;
        this.market = market;
        this.prevClose = prevClose;
        this.preSettle = preSettle;
        this.openInterest = openInterest;
        this.level = level;
        this.flags = flags;
        this.session = session;
        this.weightA = weightA;
        this.weightB = weightB;
        this.weightC = weightC;
        this.spread = spread;
        this.depth = depth;
        this.tick = tick;
        this.lotSize = lotSize;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(context);
        _os.write(type, 1);
        // A null code skips tag 2. Every other field is primitive and always written, so a
        // snapshot with code null still emits thirty tags.
        if (code != null) {
            _os.writeString(code, 2);
        }
        _os.write(open, 3);
        _os.write(high, 4);
        _os.write(low, 5);
        _os.write(close, 6);
        _os.write(changeRatio, 7);
        _os.write(turnover, 8);
        _os.write(amplitude, 9);
        _os.write(peakRatio, 10);
        _os.write(volumeRatio, 11);
        _os.write(bidVolume, 12);
        _os.write(askVolume, 13);
        _os.write(tradeCount, 14);
        _os.write(limitUp, 15);
        _os.write(limitDown, 16);
        _os.write(status, 17);
        _os.write(market, 18);
        _os.write(prevClose, 19);
        _os.write(preSettle, 20);
        _os.write(openInterest, 21);
        _os.write(level, 22);
        _os.write(flags, 23);
        _os.write(session, 24);
        _os.write(weightA, 25);
        _os.write(weightB, 26);
        _os.write(weightC, 27);
        _os.write(spread, 28);
        _os.write(depth, 29);
        _os.write(tick, 30);
        _os.write(lotSize, 31);
        _os.end();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        // Each primitive read receives the field's current value along with its tag, and the
        // result type follows that value. So type = read(type, ...) uses the int overload, while
        // changeRatio = read(changeRatio, ...) uses the float one.
        type = _is.read(type, 1, false);
        // code is the only field read without a current value, since readString takes just the tag
        // and the flag.
        code = _is.readString(2, false);
        open = _is.read(open, 3, false);
        high = _is.read(high, 4, false);
        low = _is.read(low, 5, false);
        close = _is.read(close, 6, false);
        changeRatio = _is.read(changeRatio, 7, false);
        turnover = _is.read(turnover, 8, false);
        amplitude = _is.read(amplitude, 9, false);
        peakRatio = _is.read(peakRatio, 10, false);
        volumeRatio = _is.read(volumeRatio, 11, false);
        bidVolume = _is.read(bidVolume, 12, false);
        askVolume = _is.read(askVolume, 13, false);
        tradeCount = _is.read(tradeCount, 14, false);
        limitUp = _is.read(limitUp, 15, false);
        limitDown = _is.read(limitDown, 16, false);
        status = _is.read(status, 17, false);
        market = _is.read(market, 18, false);
        prevClose = _is.read(prevClose, 19, false);
        preSettle = _is.read(preSettle, 20, false);
        openInterest = _is.read(openInterest, 21, false);
        level = _is.read(level, 22, false);
        flags = _is.read(flags, 23, false);
        session = _is.read(session, 24, false);
        weightA = _is.read(weightA, 25, false);
        weightB = _is.read(weightB, 26, false);
        weightC = _is.read(weightC, 27, false);
        spread = _is.read(spread, 28, false);
        depth = _is.read(depth, 29, false);
        tick = _is.read(tick, 30, false);
        // lotSize is the last tag; a new field would take tag 32 and need matching lines in both
        // writeTo and readFrom.
        lotSize = _is.read(lotSize, 31, false);
        context = _is.end();
    }

    @Override
    public void display(StringBuilder _ds, int _level) {

    }
}
